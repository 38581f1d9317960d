/*
 * A settings menu whose rows each open another screen or system page: feedback, about, the login
 * screen, a blacklist web page, auto-start and notification settings, a notification hint screen
 * and a privacy policy page. A single onViewClicked handler switches on the clicked view's id and
 * passes this activity to Navigator or SystemSettingUtils.
 */
package com.drarerix.sweetpp.module.mine;

import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import lib.base.common.util.SystemSettingUtils;
import app.nav.Navigator;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_suggest)
    public TextView tvSuggest;
    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;

    @BindDrawable(R.mipmap.ic_check)
    public Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    public Drawable uncheck;

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.settings);
    }

    @OnClick({R.id.tv_suggest, R.id.tv_about, R.id.tv_logout, R.id.tv_blocked, R.id.tv_self_start, R.id.tv_privacy_policy, R.id.tv_notify, R.id.tv_notify_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_suggest:
                Navigator.openFeedback(this);
                break;
            case R.id.tv_about:
                Navigator.openAbout(this);
                break;
            // Logging out here only opens the login screen with argument 0, the same call
            // SetPasswordActivity makes after a successful password change.
            case R.id.tv_logout:
                Navigator.startLogin(this, 0);
                break;
            case R.id.tv_blocked:
                Navigator.openBrowser(this, "https://service.example/user/blacklist.php", "黑名单", true);
                break;
            case R.id.tv_self_start:
                SystemSettingUtils.openSelfStart(this);
                break;
            case R.id.tv_notify_hint:
                Navigator.openNotifySetting(this);
                break;
            case R.id.tv_notify: {
                SystemSettingUtils.openNotification(this);
                break;
            }
            case R.id.tv_privacy_policy:
                // Building the privacy URL and opening it run inside try, so any exception is
                // logged instead of crashing the click. In that case the page simply does not
                // open.
                try {
                    // The package name is passed Base64-encoded as the _t query parameter
                    Navigator.openBrowser(this, String.format("%s?_t=%s", "https://service.example/help/privacy.php", Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP)), null, true);
                } catch (Exception e) {
                    Log.e(AboutActivity.class.getName(), e.getMessage());
                }
                break;
        }
    }


}
