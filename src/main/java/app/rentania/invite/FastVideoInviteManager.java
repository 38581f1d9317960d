/*
 * Keeps one process-wide manager that shows incoming fast video invite messages. It uses an
 * overlay window when overlay permission is granted, and otherwise a dialog on the top activity.
 * Channel ids from invites whose type is not video_supei_valid are recorded so that
 * isChannelIgnored rejects them later; empty ids are always ignored. closeFloatingInvite dismisses
 * whichever surface exists and returns the message it holds.
 */
package app.rentania.invite;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.drarerix.sweetpp.module.rentania.FastVideoFloatDialog;
import com.drarerix.sweetpp.module.rentania.FastVideoFloatWindow;

import app.base.core.AppContext;
import shared.base.core.frame.ActivityStackManager;
import app.svga.cache.UserStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * App闪聊邀请管理类
 */
public class FastVideoInviteManager {
    public static FastVideoInviteManager instance;
    public FastVideoFloatWindow floatWindow;
    public FastVideoFloatDialog floatDialog;
    public List<String> channelIds = new ArrayList<>();
    /**
     * When false, showInvite does nothing; it starts true.
     */
    public boolean enabled = true;

    public static FastVideoInviteManager getInstance() {
        if (instance == null) {
            instance = new FastVideoInviteManager();
        }
        return instance;
    }

    public boolean isChannelIgnored(String channelId) {
        // Null or empty ids count as ignored.
        return TextUtils.isEmpty(channelId) || channelIds.contains(channelId);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showInvite(FastVideoInviteMsg inviteMsg) {
        if (enabled && inviteMsg != null && !TextUtils.isEmpty(inviteMsg.channelid)) {
            // An invite of any other type is still shown in the window, but its channel is
            // recorded as ignored, and on the dialog path it can only update a dialog that is
            // already visible.
            boolean isValidInvite = "video_supei_valid".equals(inviteMsg.type);
            if (!isValidInvite) {
                channelIds.add(inviteMsg.channelid);
            }
            if (UserStatus.getInstance().hasOverlayPermission()) {
                // The window is created once from the application context and reused for later
                // invites.
                if (floatWindow == null) {
                    floatWindow = new FastVideoFloatWindow(AppContext.getContext());
                }
                floatWindow.show(inviteMsg);
            } else {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    // A new dialog is built only for a valid invite when none is showing; a
                    // visible dialog is updated in place with any invite.
                    if (floatDialog == null || floatDialog.isDismissing() || !floatDialog.isVisible()) {
                        if (isValidInvite) {
                            floatDialog = new FastVideoFloatDialog();
                            // The top activity must be a FragmentActivity for this cast to
                            // succeed.
                            floatDialog.setInviteMsg(inviteMsg).show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                        }
                    } else {
                        floatDialog.setInviteMsg(inviteMsg);
                        floatDialog.refresh();
                    }
                } else {
                    // With no usable activity, the dialog reference is dropped, so the next invite
                    // builds a new one.
                    floatDialog = null;
                }
            }

        }
    }

    public FastVideoInviteMsg closeFloatingInvite() {
        FastVideoInviteMsg inviteMsg = null;
        // The window takes precedence: once it has been created, the dialog is never checked, and
        // the window's message is returned even when it is not showing; with neither, the result
        // is null.
        if (floatWindow != null) {
            inviteMsg = floatWindow.getInviteMsg();
            if (floatWindow.isShowing()) {
                floatWindow.dismiss();
            }
        } else if (floatDialog != null) {
            inviteMsg = floatDialog.getInviteMsg();
            if (floatDialog.isVisible()) {
                floatDialog.dismiss();
            }
        }
        return inviteMsg;
    }
}
