/*
 * Binds one switch to the in-memory notify flag and writes each change as JSON under a key that
 * includes the current user's id.
 */
package com.drarerix.sweetpp.module.mine;

import android.widget.CompoundButton;

import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.base.common.utils.JsonUtils;
import app.data.UserApi;
import app.module.core.config.model.UserSettings;
import app.svga.cache.UserStatus;
import lib.app.core.data.model.UserInfo;

/**
 * Whether new messages show a notice: kept per user (USER_NOTIFY + user id) and applied at once.
 */
public class NotifySettingActivity extends BaseActivity {
    public CompoundButton sw_notify;

    @Override
    public int getContentViewId() {
        return R.layout.activity_notify_setting;
    }

    @Override
    public void initView() {
        sw_notify = findViewById(R.id.sw_notify);
        setBack();
        setTitle(R.string.notify_setting);
    }

    @Override
    public void init() {
        // The switch is set before the listener is attached, so showing the initial state does not
        // trigger a write.
        sw_notify.setChecked(UserStatus.getInstance().notifyEnabled);
        sw_notify.setOnCheckedChangeListener((button, checked) -> {
            // The runtime flag changes even with no logged-in user. Only the stored copy needs an
            // id for its key.
            UserStatus.getInstance().setNotifyEnabled(checked);
            UserInfo me = UserApi.getCurrentUser();
            if (me == null) return;
            // A fresh UserSettings carries only notifyEnabled, so the stored JSON holds this flag
            // plus that class's default values.
            UserSettings settings = new UserSettings();
            settings.notifyEnabled = checked;
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.USER_NOTIFY + me.getUserId(), JsonUtils.toJson(settings));
        });
    }
}
