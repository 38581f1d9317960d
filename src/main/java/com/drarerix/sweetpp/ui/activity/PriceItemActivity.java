/*
 * Lists the selectable prices for video answering (type 0) or voice answering (type 1) and lets
 * the user change the active one. Rates are fetched in init and shown by FeeRateAdapter; status 2
 * marks the active rate and status 1 a selectable rate. A tap on a selectable row sends
 * setFeeRate. Only on success does the status 2 mark move, selectedIndex update and the new price
 * go into the cached user. The list and adapter are built in getContentView, and init relies on
 * them already existing.
 */
package com.drarerix.sweetpp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.ApiObservable;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import app.config.FeeRate;
import app.main.data.net.callback.ApiCallback;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.net.response.BaseResponse;

import java.util.List;

public class PriceItemActivity extends BaseActivity {

    public static final String TYPE_EXTRA = "type";
    public RecyclerView recyclerView;
    public FeeRateAdapter adapter;
    public LoadingDialog2 loadingDialog;

    /**
     * Read from the type extra, defaulting to 0 when the extra or the intent is missing.
     */
    public int type = 0; // 0:视频 1：音频
    /**
     * Index of the row with status 2, or -1 while none is known.
     */
    public int selectedIndex = -1; // 选中的条目下标

    @Override
    public View getContentView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeeRateAdapter();
        recyclerView.setAdapter(adapter);
        // Row taps are handled by itemClickListener below.
        recyclerView.addOnItemTouchListener(itemClickListener);

        return recyclerView;
    }

    @Override
    public int getContentViewId() {
        // No layout resource is used; the screen is the RecyclerView from getContentView.
        return 0;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(TYPE_EXTRA, 0);
        }

        // Type 0 gets the video title, and any other value gets the voice title.
        setTitle(type == 0 ? R.string.video_answer : R.string.voice_answer);

        TextView tvTips = new TextView(this);
        int res = type == 1 ? R.string.hint_price_setting_audio
                : R.string.hint_price_setting_video;
        tvTips.setText(res);
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_15), 0, 0);
        // The tip is a footer, so it stays below the rates after setNewData replaces them.
        adapter.addFooterView(tvTips);

        // The READ_CACHE preference, default false, is passed to getFeeRates as its cache flag.
        boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
        ApiObservable.getFeeRates(type, readCache).subscribe(new ApiCallback<List<FeeRate>>() {
            @Override
            public void onNext(List<FeeRate> data) {
                // The first row with status 2 becomes selectedIndex, e.g. statuses 1, 2, 1 give
                // index 1; if none has status 2, selectedIndex keeps its earlier value.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getStatus() == 2) {
                        selectedIndex = i;
                        break;
                    }
                }

                adapter.setNewData(data);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showText(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initView() {
        setBack();

        // Created here because selectItem shows it on every accepted tap.
        loadingDialog = new LoadingDialog2(this);
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            FeeRate rate = PriceItemActivity.this.adapter.getItem(position);
            // Positions without a rate are ignored, and so are taps on the active row (status 2)
            // or on a status 0 row.
            if (rate == null) return;
            // only items in the selectable state can be picked
            if (rate.getStatus() != 1) return;

            selectItem(rate, position);
        }
    };

    public void selectItem(final FeeRate feeRate, final int position) {
        loadingDialog.show();
        ApiObservable.setFeeRate(type, feeRate.getId()).subscribe(new ApiCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Example: with row 0 active and row 2 tapped, row 0 goes back to status 1, row 2
                // becomes status 2, and selectedIndex becomes 2; each changed row is redrawn on
                // its own.
                if (selectedIndex >= 0) {
                    FeeRate oldRate = adapter.getItem(selectedIndex);
                    if (oldRate != null) {
                        oldRate.setStatus(1);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                }
                feeRate.setStatus(2);
                adapter.notifyItemChanged(position);
                selectedIndex = position;

                // Keeps the cached user's price in step with the new rate: type 0 sets the video
                // price, type 1 sets the voice price, and then the user is saved.
                UserInfo userInfo = UserApi.getCurrentUser();
                if (userInfo != null) {
                    if (type == 1) {
                        userInfo.setVoicePrice(feeRate.getPrice());
                    }
                    if (type == 0) {
                        userInfo.setVideoPrice(feeRate.getPrice());
                    }
                    UserApi.saveUser(userInfo);
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                // On failure no status changes, so the old rate stays checked.
                loadingDialog.dismiss();
            }
        });
    }

    public static class FeeRateAdapter extends BaseQuickAdapter<FeeRate, BaseViewHolder> {

        public FeeRateAdapter() {
            super(R.layout.list_item_fee_rate);
        }

        @Override
        public void convert(BaseViewHolder helper, FeeRate item) {
            // The check icon's visibility follows whether the status is non-zero, and the icon
            // shows the checked image only for status 2.
            helper.setText(R.id.tv_content, item.getPrice())
                    .setText(R.id.tv_level, item.getLevel())
                    .setGone(R.id.iv_check, item.getStatus() != 0)
                    .setImageResource(R.id.iv_check,
                            item.getStatus() == 2 ? R.mipmap.ic_check
                                    : R.mipmap.ic_uncheck);
        }
    }
}
