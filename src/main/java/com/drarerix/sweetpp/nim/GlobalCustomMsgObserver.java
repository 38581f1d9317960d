/*
 * Handles each batch of received NIM messages in two passes. The first pass picks incoming,
 * non-team messages that are neither from session "1000" nor TipsTextMsg tips. It hands each one
 * to a lazily created SessionHelper2 or raises a NimNotification, then plays at most one
 * new-message sound per batch, throttled by lastSoundTime. The second pass sends every
 * non-outgoing, non-team message to handleCustomMessage, which queues special-effect gift
 * animations and shows certain CommonTextMsg prompts on MainActivity. Any exception stops
 * processing of the rest of the batch and is only printed.
 */
package com.drarerix.sweetpp.nim;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseApplication;
import com.drarerix.modellib.data.model.gift.GiftInMsg;
import com.drarerix.modellib.data.model.gift.GiftInfo;
import com.drarerix.sweetpp.module.MainActivity;

import app.base.core.AppContext;
import shared.base.core.frame.ActivityStackManager;
import app.svga.cache.UserStatus;
import shared.app.ui.notify.SessionHelper2;

import java.util.List;

public class GlobalCustomMsgObserver implements Observer<List<IMMessage>> {
    /**
     * Created on first use and then reused for every later message.
     */
    public SessionHelper2 messageHandler;
    /**
     * Time in milliseconds of the last new-message sound; the initial 0 lets the first qualifying
     * batch play at once.
     */
    public long lastSoundTime = 0;

    @Override
    public void onEvent(List<IMMessage> imMessages) {

        if (imMessages != null) {
            try {
                // notification is reset for each message, while notified stays true once any
                // message in the batch qualifies; notified drives the single sound after the loop.
                boolean notification = false;
                boolean notified = false;
                for (IMMessage message : imMessages) {
                    boolean isSuspended = false;
                    if ("1000".equals(message.getSessionId())) {
                        isSuspended = true;
                    }
                    boolean isTipsMsg = (message.getAttachment() != null) && (message.getAttachment() instanceof TipsTextMsg);

                    if (isSuspended || isTipsMsg
                            || message.getSessionType() == SessionTypeEnum.Team || message.getDirect() != MsgDirectionEnum.In) {
                        notification = false;
                    } else {
                        notification = true;
                        notified = true;
                    }

                    if (notification) {
                        // When shouldShowNotice is true for the sender, the message goes to
                        // SessionHelper2. Otherwise a system notification is raised only while the
                        // app is in the foreground and canNotify is false.
                        if (UserStatus.getInstance().shouldShowNotice(message.getFromAccount())) {
                            if (messageHandler == null) {
                                messageHandler = new SessionHelper2(AppContext.getContext());
                            }
                            messageHandler.handleMessage(message);
                        } else {
                            boolean isBackground = BaseApplication.getInstance().isBackground();
                            if (!isBackground && !UserStatus.getInstance().canNotify()) {
                                NimNotification nimNotification = new NimNotification(AppContext.getContext());
                                nimNotification.init(message.getFromAccount());
                                nimNotification.activeMsgNotification(message, true);
                            }
                        }
                    }
                }
                if (notified) {
                    // Plays only if more than 800 ms have passed since the last sound and isAvTeam
                    // is false. E.g. with the last sound at 1000 ms, a batch at 1500 ms gives 500,
                    // so no sound; a batch at 1900 ms gives 900, so the sound plays and
                    // lastSoundTime becomes 1900.
                    if (System.currentTimeMillis() - lastSoundTime > 800 && !UserStatus.getInstance().isAvTeam()) {
                        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NEW_MSG);
                        lastSoundTime = System.currentTimeMillis();
                    }
                }

                // Unlike the first pass, this one does not skip session "1000" or tips messages.
                // The top activity is read once and shared by every message in the batch.
                Activity topActivity = ActivityStackManager.getInstance().currentActivity();
                for (IMMessage message : imMessages) {
                    if (message.getDirect() != MsgDirectionEnum.Out && message.getSessionType() != SessionTypeEnum.Team) {
                        handleCustomMessage(topActivity, message);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleCustomMessage(Activity topActivity, IMMessage message) {
        if (message.getAttachment() == null) {
            return;
        }
        BaseCustomMsg baseCustomMsg = null;
        try {
            // An attachment that is not a BaseCustomMsg throws here; the exception is caught and
            // leaves the value null, so the method returns.
            baseCustomMsg = (BaseCustomMsg) message.getAttachment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (baseCustomMsg == null) {
            return;
        }


        // Gift handling needs a top activity; without one, a GiftChatMsg falls through to the
        // CommonTextMsg check and is not handled.
        if (baseCustomMsg instanceof GiftChatMsg && topActivity != null) {
            GiftChatMsg wrap = ((GiftChatMsg) message.getAttachment());
            GiftInfo info = wrap.info;
            if (info != null) {
                GiftInMsg gift = info.gift;
                if (gift != null) {
                    // 看是否是特效礼物
                    if (TextUtils.isEmpty(gift.getSpecialZipMd5()) && TextUtils.isEmpty(gift.getFrameZipMd5())) {
                        return;
                    }
                    // Only gifts with a special or frame zip md5 reach here. The animation is
                    // cached for the session unless the top activity is a P2PMessageActivity
                    // already showing this session with isNeedAddLocal false.
                    if (topActivity instanceof P2PMessageActivity) {
                        P2PMessageActivity activity = (P2PMessageActivity) topActivity;
                        if (message.getSessionId().equals(activity.getSessionId()) && !activity.isNeedAddLocal()) {
                            // 正在聊天界面
                        } else {
                            SVGAMsgCacheHelper.getInstance().addNewSvgAnimMsg(message.getSessionId(), wrap.info);
                        }
                    } else {
                        SVGAMsgCacheHelper.getInstance().addNewSvgAnimMsg(message.getSessionId(), wrap.info);
                    }

                }
            }
            return;
        }

        // 通用消息处理
        if (baseCustomMsg instanceof CommonTextMsg) {
            CommonTextMsg commonTextMsg = (CommonTextMsg) baseCustomMsg;
            if (!TextUtils.isEmpty(commonTextMsg.text_ext)) {
                if (commonTextMsg.errorDialogInfo != null) {
                    if ("CUSTOM_BOX".equals(commonTextMsg.text_ext)) {
                        // Codes are compared as strings. Only code "207" or "208", with text_ext
                        // "CUSTOM_BOX" and a non-null errorDialogInfo, reaches
                        // MainActivity.showCommonMsg, and only while a MainActivity in the stack
                        // is not finishing.
                        if (String.valueOf(207).equals(commonTextMsg.code) || String.valueOf(208).equals(commonTextMsg.code)) {
                            MainActivity mainActivity = (MainActivity) ActivityStackManager.getInstance().findActivity(MainActivity.class);
                            if (mainActivity != null && !mainActivity.isFinishing()) {
                                mainActivity.showCommonMsg(commonTextMsg);
                            }
                        }
                    }
                }
            }
        }
    }
}
