/*
 * Shows the user's coin balance and a list of products to buy. initView sets up the title bar, a
 * link to the coin history page, and the product list. init and onNewIntent both call
 * loadCoinData, which combines the account stream and the product stream from GoldManager and
 * writes the balance text and the list in one combiner. Tapping a product opens
 * SelectChargeWayActivity with it, or opens the product's payUrl through the navigator when one is
 * set.
 */
package com.drarerix.apppublicmodule.module.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.modellib.data.model.Product;

import app.base.common.util.ToastUtil;
import core.app.data.net.ApiErrorHelper;
import app.main.data.net.callback.ApiCallback;
import app.config.data.model.AccountInfo2;
import app.data.GoldManager;
import app.main.ui.module.mine.adapter.ProductAdapter;
import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;
import app.ui.LoadingDialog2;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public class ChargeCoinActivity extends BaseActivity {
    /**
     * The id comes from a different R class than the layout; the ViewBinding class resolves the
     * same id names through the module's R.
     */
    @BindView(com.drarerix.sweetpp.R.id.tv_rest_money)
    public TextView tvRestMoney;
    @BindView(com.drarerix.sweetpp.R.id.rcyclv_product)
    public RecyclerView rcyclvProduct;

    /**
     * Set to the latest account info each time the combiner in loadCoinData runs.
     */
    public AccountInfo2 coinInfo;
    public ProductAdapter productAdapter;
    public LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return com.drarerix.apppublicmodule.R.layout.activity_charge_coin;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(com.drarerix.apppublicmodule.R.string.charge_coin);

        // The right-hand title text opens the coin history page in a web view; when no navigator
        // is registered, the click does nothing.
        getTitleBar().addRightText(com.drarerix.apppublicmodule.R.string.str_coin_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator appNavigator = NavigatorHolder.getNavigator();
                if (appNavigator != null) {
                    appNavigator.openWeb(ChargeCoinActivity.this, "https://coinshop.example/pay/history.php?type=gold", null,true, null);
                }
            }
        });

        productAdapter = new ProductAdapter();
        rcyclvProduct.setLayoutManager(new LinearLayoutManager(this));
        rcyclvProduct.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcyclvProduct.setAdapter(productAdapter);
        rcyclvProduct.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Items that aren't Product are ignored, so only real product rows react to a tap.
                if (item != null && item instanceof Product) {
                    Product product = (Product) item;
                    // A null or empty payUrl means the user picks a payment method in the app;
                    // otherwise the URL is handed to the navigator and no in-app screen is opened.
                    if (TextUtils.isEmpty(product.payUrl)) {
                        startActivity(new Intent(ChargeCoinActivity.this, SelectChargeWayActivity.class).putExtra(SelectChargeWayActivity.EXTRA_PRODUCT, product));
                    } else {
                        AppNavigator navigator = NavigatorHolder.getNavigator();
                        if (navigator != null) {
                            navigator.openLink(ChargeCoinActivity.this, product.payUrl);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        loadCoinData();
    }

    private void loadCoinData() {
        // A new dialog is created on every load and is dismissed in both subscriber callbacks.
        loadingDialog = new LoadingDialog2(this);
        // The READ_CACHE preference, false by default, is passed to GoldManager for both the
        // account request and the product request.
        Flowable<AccountInfo2> infoFlowable = GoldManager
                .getAccountInfo(PropertiesUtil.getInstance()
                        .getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .onErrorResumeNext(new Function<Throwable, Publisher<? extends AccountInfo2>>() {
                    @Override
                    public Publisher<? extends AccountInfo2> apply(
                            Throwable throwable) throws Exception {
                        // When the account request fails, its error message is shown as a toast
                        // and an empty Flowable is returned in its place.
                        Log.d("ChargeCoinActivity", "onError:" + "code");
                        ToastUtil.showMessage(ApiErrorHelper.getErrorMessage(throwable));
                        // combineLatest needs at least one item from every source, so this empty
                        // replacement makes the combination complete without emitting; the product
                        // list is then not refreshed and only onComplete runs.
                        return Flowable.empty();
                    }
                });
        Flowable<List<Product>> productFlowable = GoldManager.getProducts(
                PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false));

        // The combiner first runs once both streams have emitted, and again whenever either of
        // them emits later, each time overwriting the balance text and the list.
        Flowable.combineLatest(infoFlowable, productFlowable, new io.reactivex.functions.BiFunction<AccountInfo2, List<Product>, Boolean>() {
            @SuppressLint("StringFormatMatches")
            @Override
            public Boolean apply(AccountInfo2 accountInfo,
                                 List<Product> products) throws Exception {
                coinInfo = accountInfo;
                // format_coin is filled with accountInfo.coin; the SuppressLint only silences
                // lint's format-argument check.
                tvRestMoney.setText(
                        String.format(getString(com.drarerix.apppublicmodule.R.string.format_coin), accountInfo.coin));
                productAdapter.setNewData(products);
                // The Boolean carries no information; the subscriber only reacts to completion and
                // errors.
                return true;
            }

        }).subscribe(new ApiCallback<Boolean>() {
            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showMessage(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this activity reloads the balance and the products.
        loadCoinData();
    }
}
