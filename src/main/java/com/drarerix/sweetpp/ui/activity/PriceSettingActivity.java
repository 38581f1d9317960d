/*
 * Pricing settings screen that shows the current user's video and voice answer prices and a
 * private-letter on/off toggle drawn as a right-side check or uncheck drawable. On resume it
 * refreshes the two prices from the current user. On init it fetches the server's app config into
 * priceSettings and draws the toggle from its privateLetter value. Tapping the video or voice row
 * opens a price item screen with index 0 or 1. Tapping the toggle sends the flipped value, and the
 * local config and drawable change only after the server reports success.
 */
package com.drarerix.sweetpp.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.ApiObservable;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import app.config.AppConfig;
import app.main.data.net.callback.ApiCallback;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.net.response.BaseResponse;
import app.nav.Navigator;

/**
 * 计费设置
 */
public class PriceSettingActivity extends BaseActivity {

    @BindView(R.id.tv_video_answer)
    TextView tvVideoAnswer;
    @BindView(R.id.tv_voice_answer)
    TextView tvVoiceAnswer;
    @BindView(R.id.checkbox_private_letter)
    TextView checkboxPrivateLetter;
    @BindDrawable(R.mipmap.ic_check)
    Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    Drawable uncheck;
    @BindView(R.id.ll_video_answer)
    LinearLayout ll_video_answer;
    @BindView(R.id.ll_voice_answer)
    LinearLayout ll_voice_answer;
    /**
     * Last known config, shared by the fetch callback, the click handler and the save callback; it
     * starts as a fresh instance so a tap before the fetch returns still has a value to flip.
     */
    private AppConfig priceSettings = new AppConfig();
    private LoadingDialog2 progressDialog;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_settings;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.price_setting));
        // Created here because savePrivateLetterSetting shows it, so initView must have run before
        // any toggle tap.
        progressDialog = new LoadingDialog2(this);
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns to the foreground, such as after coming back from the
        // price item screen, so the shown prices are re-read from the current user.
        super.onResume();
        UserInfo user = UserApi.getCurrentUser();
        // With no current user the two text views keep whatever text the layout gave them.
        if (user != null) {
            tvVideoAnswer.setText(user.getVideoAnswerPrice());
            tvVoiceAnswer.setText(user.getVoiceAnswerPrice());
        }
    }

    @Override
    public void init() {
        // Seeds 2, which draws as unchecked, so a tap before the fetch finishes (or after it
        // fails) sends 1.
        priceSettings.setPrivateLetter(2);
        // 读取服务端返回最近一次的设置值
        ApiObservable.getAppConfig(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                .subscribe(new ApiCallback<AppConfig>() {
                    @Override
                    public void onNext(AppConfig appConfig) {
                        // Replaces the whole object, discarding the seeded default; any value
                        // other than 1 from the server draws the uncheck drawable.
                        priceSettings = appConfig;
                        checkboxPrivateLetter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                priceSettings.getPrivateLetter() == 1 ?
                                        check : uncheck, null);
                    }

                    // Errors are ignored, so the seeded value of 2 stays and the toggle keeps its
                    // layout drawable.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @OnClick({R.id.ll_video_answer, R.id.ll_voice_answer, R.id.checkbox_private_letter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_video_answer:
                // Index 0 is passed for the video row and 1 for the voice row.
                Navigator.openPriceItem(this, 0);
                break;
            case R.id.ll_voice_answer:
                Navigator.openPriceItem(this, 1);
                break;
            // Anything other than 1, such as 0 or 2, is treated as unchecked and flips to 1.
            case R.id.checkbox_private_letter:
                // toggle between 1 (checked) and 2 (unchecked)
                savePrivateLetterSetting(priceSettings.getPrivateLetter() == 1 ? 2 : 1);
                break;
        }
    }

    /**
     * Shows the dialog, then sends the value as the third argument of updateAppConfig with the
     * first two null. On success it stores the value and redraws; on failure local state is
     * untouched, so the next tap sends the same value again.
     */
    public void savePrivateLetterSetting(final Integer privateLetter) {
        progressDialog.show();
        ApiObservable.updateAppConfig(null, null, privateLetter)
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showRes(R.string.set_failed);
                        // Dismissed in both callbacks so the dialog never stays up after a reply.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtil.showRes(R.string.set_success);
                        // The parameter is a boxed Integer, so this check guards the unboxing in
                        // privateLetter == 1; the click handler always passes 1 or 2.
                        if (privateLetter != null) {
                            priceSettings.setPrivateLetter(privateLetter);
                            checkboxPrivateLetter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    privateLetter == 1 ? check : uncheck,
                                    null);
                        }
                        progressDialog.dismiss();
                    }
                });
    }
}
