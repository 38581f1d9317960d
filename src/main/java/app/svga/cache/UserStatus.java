/*
 * Holds shared team state and decides whether a notice popup may be shown. setTeam records the
 * team type and a user id, the notify flag is read once from stored preferences when the instance
 * is made, and shouldShowNotice combines these with overlay permission.
 */
package app.svga.cache;

import android.provider.Settings;
import android.text.TextUtils;

import com.pingan.baselibs.utils.PropertiesUtil;

import app.base.core.AppContext;
import app.base.common.utils.JsonUtils;
import app.module.core.config.model.UserSettings;
import app.data.UserApi;

public class UserStatus {
    public interface TeamType {
         String none = "none";
         String p2p = "p2p";
         String avTeam = "av_team";
    }

    public static UserStatus instance;

    public String userId = null;
    public String teamType = TeamType.none;
    public boolean notifyEnabled = true;

    public UserStatus() {
        loadNotifySetting();
    }

    public static UserStatus getInstance() {
        if (instance == null) {
            instance = new UserStatus();
        }

        return instance;
    }

    private void loadNotifySetting() {
        if (UserApi.getCurrentUser() == null) {
            return;
        }
        // Settings are stored per user under the USER_NOTIFY key followed by the user id; with no
        // current user the default true stays.
        String key = String.format("%s%s", PropertiesUtil.SpKey.USER_NOTIFY, UserApi.getCurrentUser().getUserId());
        PropertiesUtil properties = PropertiesUtil.getInstance();
        String json = properties.getString(key, "");
        UserSettings settings = JsonUtils.fromJson(json, UserSettings.class);
        // When parsing yields null, the defaults of a new UserSettings are used.
        if (settings == null) {
            settings = new UserSettings();
        }

        notifyEnabled = settings.notifyEnabled;
    }

    public void setTeam(String teamType, String userId) {
        this.userId = userId;
        this.teamType = teamType;
    }

    public boolean isCurrentUser(String userId) {
        // Matches only while a team type other than none is set, so an equal id after a reset to
        // none still returns false.
        return !TextUtils.isEmpty(userId) && !(TeamType.none.equals(this.teamType)) && userId.equals(this.userId);
    }

    public boolean isAvTeam() {
        return TeamType.avTeam.equals(this.teamType);
    }

    public boolean hasOverlayPermission() {
        // Below API 23 overlay drawing needs no runtime grant; from 23 on it depends on
        // Settings.canDrawOverlays.
        return android.os.Build.VERSION.SDK_INT < 23
                || (android.os.Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(AppContext.getContext()));
    }

    public void setNotifyEnabled(boolean enable) {
        notifyEnabled = enable;
    }

    /**
     * @description 是否需要显示弹窗
     */
    public boolean shouldShowNotice(String userId) {
        return !isAvTeam() && !isCurrentUser(userId) && canNotify();
    }

    /**
     * @description 是否可以弹窗 （基于用户是否打开提醒，并且拥有必要权限，与具体用户无关）
     */
    public boolean canNotify() {
        return notifyEnabled && hasOverlayPermission();
    }
}
