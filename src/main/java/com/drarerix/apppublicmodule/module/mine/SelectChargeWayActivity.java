/*
 * Lets the user choose a payment method for the Product passed in the intent and starts the
 * payment. initView creates the pay Button in code, with its click handler and the list's layout
 * manager. init then reads the product, fills the texts, builds the method list and attaches the
 * button as the list footer. init dereferences payButton, which only initView creates, so initView
 * must run first. WeChat payment is handed to WXPayEntryActivity; other methods create an order
 * through GoldManager, and only Alipay then launches AliPayHelper with the returned order info.
 */
package com.drarerix.apppublicmodule.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.drarerix.modellib.data.model.Product;
import com.drarerix.modellib.enumdata.PayWayEnum;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.data.model.OrderResult;
import app.data.GoldManager;
import app.main.ui.pay.AliPayHelper;
import app.ui.LoadingDialog2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectChargeWayActivity extends BaseActivity {

    /**
     * Intent key for the serialized Product; ChargeCoinActivity uses it to send the product here,
     * and this screen uses it again to pass the product on to WXPayEntryActivity.
     */
    public static final String EXTRA_PRODUCT = "product";

    @BindView(R.id.tv_coin)
    public TextView tvCoin;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.rcyclv_way)
    public RecyclerView rcyclvWay;

    public Product product;
    public LoadingDialog2 loadingDialog;
    public Button payButton;
    public PayWayAdapter wayAdapter;

    @Override
    public int getContentViewId() {
        return com.drarerix.apppublicmodule.R.layout.activity_select_charge_way;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            product = (Product) intent.getSerializableExtra(EXTRA_PRODUCT);
            if (product != null) {
                tvCoin.setText(product.coin);
                // Both format strings take product.price as their only argument, so the price
                // label and the button text always show the same price.
                tvMoney.setText(getString(com.drarerix.apppublicmodule.R.string.format_price_text, product.price));
                payButton.setText(getString(com.drarerix.apppublicmodule.R.string.format_confirm_pay, product.price));

                List<PayWayEnum> wayList = new ArrayList<>();
                // payWays is a comma-separated list: each token is mapped with
                // PayWayEnum.fromValue, tokens it returns null for are dropped, and the order is
                // kept. A null or empty value falls back to WeChat first, then Alipay.
                if (!TextUtils.isEmpty(product.payWays)) {
                    String[] wayArr = product.payWays.split(",");
                    List<String> wayStrs = Arrays.asList(wayArr);
                    for (int i = 0; i < wayStrs.size(); i ++) {
                        PayWayEnum way = PayWayEnum.fromValue(wayStrs.get(i));
                        if (way != null) {
                            wayList.add(way);
                        }
                    }
                } else {
                    wayList.add(PayWayEnum.WxPay);
                    wayList.add(PayWayEnum.AliPay);
                }

                wayAdapter = new PayWayAdapter(wayList);
                rcyclvWay.setAdapter(wayAdapter);
                rcyclvWay.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The selection is stored as the adapter position, and a full refresh
                        // rebinds every row so that only one checkbox stays checked.
                        wayAdapter.setSelectedIndex(position);
                        wayAdapter.notifyDataSetChanged();
                    }
                });

                // Added as a footer, so the pay button is drawn after the last payment-method row.
                wayAdapter.addFooterView(payButton);
            }
        }
    }

    /**
     * Single-choice adapter: selectedIndex starts at 0, so the first method is preselected, and
     * convert checks only the row at that index.
     */
    public static class PayWayAdapter extends BaseQuickAdapter<PayWayEnum, BaseViewHolder> {

        public int selectedIndex;

        public PayWayAdapter(List<PayWayEnum> data) {
            super(com.drarerix.apppublicmodule.R.layout.list_item_pay_way, data);
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void convert(BaseViewHolder helper, PayWayEnum item) {
            // The checkbox compares selectedIndex with the holder's adapter position; no header is
            // added, so the position equals the index in the data list.
            helper.setText(com.drarerix.apppublicmodule.R.id.tv_title, item.getNameResId())
                    .setImageResource(com.drarerix.apppublicmodule.R.id.iv_ic, item.getIconResId())
                    .setChecked(com.drarerix.apppublicmodule.R.id.cbx_pay, this.selectedIndex == helper.getAdapterPosition());
        }

    }

    @Override
    public void initView() {
        setBack();
        setTitle(com.drarerix.apppublicmodule.R.string.charge_coin);
        loadingDialog = new LoadingDialog2(this);
        rcyclvWay.setLayoutManager(new LinearLayoutManager(this));
        rcyclvWay.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The button is built in code rather than in XML, so the binding class does not touch it;
        // it spans the full width, with height and margins taken from dimension resources.
        payButton = new Button(this);
        payButton.setBackgroundResource(com.drarerix.apppublicmodule.R.mipmap.bg_pay);
        payButton.setTextColor(Color.WHITE);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        payButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(com.drarerix.apppublicmodule.R.dimen.pay_btn_height));
        btnLp.setMargins(getResources().getDimensionPixelSize(com.drarerix.apppublicmodule.R.dimen.pay_btn_left_margin),
                getResources().getDimensionPixelSize(com.drarerix.apppublicmodule.R.dimen.pay_btn_top_margin),
                getResources().getDimensionPixelSize(com.drarerix.apppublicmodule.R.dimen.pay_btn_left_margin),
                0);
        payButton.setLayoutParams(btnLp);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty method list there is no item at index 0, and the null check below
                // makes the click do nothing.
                final PayWayEnum way = wayAdapter.getItem(wayAdapter.getSelectedIndex());
                if (product != null && way != null) {
                    if (way == PayWayEnum.WxPay) {
                        // WeChat payment continues in its own activity with the product; no order
                        // is created on this screen.
                        startActivity(new Intent(SelectChargeWayActivity.this, WXPayEntryActivity.class).putExtra(EXTRA_PRODUCT, product));
                    } else {
                        // A final local copy lets the asynchronous callbacks dismiss the same
                        // dialog that was shown here.
                        final LoadingDialog2 lDialog = loadingDialog;
                        lDialog.show();

                        // The order is created with HwPay's value when HwPay is chosen, and with
                        // AliPay's value for every other method.
                        PayWayEnum orderWay = way == PayWayEnum.HwPay ? PayWayEnum.HwPay : PayWayEnum.AliPay;
                        GoldManager.createOrder(product.productId, orderWay.getValue(), 1, null, null)
                                .subscribe(new ApiCallback2<OrderResult>() {
                                    @Override
                                    public void onSuccess(OrderResult orderResult) {
                                        lDialog.dismiss();
                                        if (orderResult == null) {
                                            return;
                                        }

                                        // Only an Alipay choice with non-empty orderInfo launches
                                        // the payment; any other successful result just closes the
                                        // dialog.
                                        if (way == PayWayEnum.AliPay && !TextUtils.isEmpty(orderResult.orderInfo)) {
                                            new AliPayHelper(SelectChargeWayActivity.this).pay(orderResult.orderInfo);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        lDialog.dismiss();
                                        ToastUtil.showMessageRes(com.drarerix.apppublicmodule.R.string.pay_failed);
                                        // On failure the toast is shown and this screen is closed,
                                        // returning to the previous one.
                                        SelectChargeWayActivity.this.finish();
                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * Plain holder of three ints fixed by the constructor; the MODE_ constants give the values 0,
     * 1 and 2.
     */
    public static class ChargeWayConfig {

        public static final int MODE_WX = 0;
        public static final int MODE_ALI = 1;
        public static final int MODE_OTHER = 2;

        public int code;
        public int mode;
        public int flag;

        public ChargeWayConfig(int flagCode, int flagMode, int flagFlag) {
            this.code = flagCode;
            this.mode = flagMode;
            this.flag = flagFlag;
        }

    }

}
