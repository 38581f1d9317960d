package com.drarerix.sweetpp.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.apppublicmodule.FastChargeActivity;
import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.pingan.baselibs.base.BaseDialogFragment;

import java.util.Collections;
import java.util.List;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.common.utils.JsonUtils;
import app.config.data.model.AccountInfo2;
import app.config.data.model.contact.ContactInfo;
import app.data.GoldManager;
import app.main.data.model.bean.gift.GiftItem;
import app.net.api.GiftApi;
import app.nav.Navigator;
import core.app.data.net.callback.ApiCallback2;
import core.app.model.data.bean.ChargeProduct;

/**
 * The gift shop at the bottom of a chat, a room or a call (source "user", "room", "call"): the
 * gift categories of that source (gift/giftshop/getGifts.php), the coin balance (the kept one,
 * then the server's), and sending the chosen gift to the target user (or to userInfo, the room
 * member it was opened for) as a gift message, which the server charges. A gift refused while the server's balance is short of its
 * price opens the quick-charge popup. Every setter accepts null.
 */
public class GiftShopDialog extends BaseDialogFragment implements GiftPageItemView.SelectListener {
    public LinearLayout ll_category;
    public FrameLayout fl_gifts;
    public TextView tv_coins;
    public TextView tv_send;
    public String targetId, source = "user";
    public GiftChatMsg giftMsg;
    public MsgUserInfo userInfo;
    public GiftShopListener giftShopListener;
    public GiftItem selected;

    public GiftShopDialog setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public GiftShopDialog setSource(String source) {
        if (source != null) this.source = source;
        return this;
    }

    public GiftShopDialog setGiftMsg(GiftChatMsg giftMsg) {
        this.giftMsg = giftMsg;
        return this;
    }

    public GiftShopDialog setUserInfo(MsgUserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public GiftShopDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gift_shop;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        View root = getView();
        ll_category = root.findViewById(R.id.ll_category);
        fl_gifts = root.findViewById(R.id.fl_gifts);
        tv_coins = root.findViewById(R.id.tv_coins);
        tv_send = root.findViewById(R.id.tv_send);
        showBalance(GoldManager.getAccountInfo());
        GoldManager.getAccountInfo(false).firstOrError().subscribe(new ApiCallback2<AccountInfo2>() {
            @Override
            public void onSuccess(AccountInfo2 account) {
                if (isAdded()) showBalance(account);
            }
        });
        tv_coins.setOnClickListener(v -> Navigator.openChargeCoin(getActivity()));
        tv_send.setOnClickListener(v -> send());
        ApiGenerator.createService(GiftApi.class).getGifts(source)
                .compose(ResponseTransformer.<List<ContactInfo>>forType(new TypeToken<List<ContactInfo>>() {
                }.getType()))
                .subscribe(new ApiCallback2<List<ContactInfo>>() {
                    @Override
                    public void onSuccess(List<ContactInfo> data) {
                        if (isAdded()) showCategories(data);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    private void showCategories(List<ContactInfo> categories) {
        for (int i = 0; i < categories.size(); i++) {
            final GiftPageItemView page = new GiftPageItemView(getContext())
                    .setGifts(categories.get(i).items != null ? categories.get(i).items : Collections.<GiftItem>emptyList(), i);
            page.setSelectListener(this);
            page.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            fl_gifts.addView(page);
            TextView tab = new TextView(getContext());
            tab.setText(categories.get(i).title);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(v -> {
                for (int j = 0; j < fl_gifts.getChildCount(); j++) {
                    fl_gifts.getChildAt(j).setVisibility(fl_gifts.getChildAt(j) == page ? View.VISIBLE : View.GONE);
                }
            });
            ll_category.addView(tab);
        }
    }

    @Override
    public void onGiftSelected(GiftItem giftItem, int categoryIndex, int pageIndex) {
        selected = giftItem;
        for (int j = 0; j < fl_gifts.getChildCount(); j++) {
            if (j != categoryIndex) ((GiftPageItemView) fl_gifts.getChildAt(j)).clearPageSelection(pageIndex);
        }
    }

    private void send() {
        String to = userInfo != null && !TextUtils.isEmpty(userInfo.userId) ? userInfo.userId : targetId;
        if (selected == null || TextUtils.isEmpty(to)) {
            ToastUtil.show(R.string.choose_gift);
            return;
        }
        String userJson = JsonUtils.toJson(Collections.singletonMap("userid", to));
        final int price = selected.price;
        NimCustomMsgManager.sendGiftMessage(getContext(), userJson, selected, 1, 1, msgId -> {
            if (msgId == null) refused(price);
            else if (isAdded()) dismiss();
        });
    }

    /** Asks the server for the balance: short of the price, the quick-charge popup opens. */
    private void refused(final int price) {
        GoldManager.getAccountInfo(false).firstOrError().subscribe(new ApiCallback2<AccountInfo2>() {
            @Override
            public void onSuccess(AccountInfo2 account) {
                if (!isAdded()) return;
                showBalance(account);
                if (price <= parseCoins(account.coin)) {
                    ToastUtil.show(R.string.gift_send_failed);
                    return;
                }
                ToastUtil.show(R.string.gold_not_enough);
                GoldManager.getQuickProducts().subscribe(new ApiCallback2<List<ChargeProduct>>() {
                    @Override
                    public void onSuccess(List<ChargeProduct> products) {
                        if (getActivity() != null) {
                            startActivity(new Intent(getActivity(), FastChargeActivity.class)
                                    .putExtra("data", JsonUtils.toJson(products)));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(R.string.gift_send_failed);
            }
        });
    }

    private void showBalance(AccountInfo2 account) {
        tv_coins.setText(getString(R.string.format_coins, account == null || account.coin == null ? "0" : account.coin));
    }

    private static int parseCoins(String coin) {
        try {
            return Integer.parseInt(coin);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
