/*
 * Handles global NIM custom notifications by parsing their content into a BaseCustomMsg and
 * dispatching on its type or its cmd string. The instanceof branches update cached account data
 * (gold coins, VIP flag, video verification) or show dialogs, screens and toasts for payments, red
 * packets, guard messages and ended calls. The cmd branches handle full-screen URLs, CUSTOM_BOX
 * prompts, video invites, system prompts sent over MessageBus and tooltip dots. Branches are tried
 * in order and only the first match runs, with UI work going to the top activity from
 * ActivityStackManager or to a MainActivity found in its stack.
 */
package com.drarerix.sweetpp.nim;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FullScreenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GlobalTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.apppublicmodule.AvEndCallActivity;
import com.drarerix.modellib.data.model.ErrorButtonInfo;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.ErrorCode207Dialog;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.login.RedPacketDialog;
import com.drarerix.sweetpp.web.BrowserActivity;

import shared.base.core.frame.ActivityStackManager;
import app.base.common.util.ToastUtil;
import shared.app.common.DialogUtil;
import app.data.GoldManager;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import app.config.data.model.AccountInfo2;
import app.nav.Navigator;
import app.base.core.AppContext;
import d.u.d.j.feed.BlogNewsManager;
import app.rentania.invite.FastVideoInviteManager;
import shared.app.data.event.bus.MessageBus;

public class GlobalCustomNotificationObserver implements Observer<CustomNotification> {
    @Override
    public void onEvent(CustomNotification customNotification) {
        // The boolean result is discarded here, so it has no effect on how the SDK delivers
        // notifications.
        handleCustomNotification(customNotification);
    }

    /**
     * 处理自定义消息
     */

    private boolean handleCustomNotification(CustomNotification customNotification) {
        // Returns true for the PaymentMsg, PaymentVIPMsg, VideoVerifyMsg, RedPacketMsg and
        // EndcallMsg branches and for a CUSTOM_BOX message without errorDialogInfo. Every other
        // path, including handled ones such as GuardMsg, ends at the final return false.
        String content = customNotification.getContent();
        if (!TextUtils.isEmpty(content)) {
            BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
            if (baseCustomMsg != null) {
                if (baseCustomMsg instanceof PaymentMsg) {
                    PaymentMsg paymentMsg = (PaymentMsg) baseCustomMsg;
                    Activity activity = ActivityStackManager.getInstance().currentActivity();
                    // The charge-success screen opens with the recharge amount as a string, and
                    // the browser is finished, only when the top activity is a BrowserActivity;
                    // the balance below is updated either way.
                    if (activity != null && activity instanceof BrowserActivity) {
                        Navigator.openCoinChargeSuccess(activity, String.valueOf(paymentMsg.recharge));
                        activity.finish();
                    }
                    // 更新 金币余额
                    AccountInfo2 accountInfo = GoldManager.getAccountInfo();
                    if (accountInfo != null) {
                        // The stored balance is replaced by the message's goldcoin value rather
                        // than incremented, and nothing is saved if no account info is cached.
                        accountInfo.setGoldCoin(paymentMsg.goldcoin);
                        GoldManager.saveAccountInfo(accountInfo);
                    }
                    return true;
                } else if (baseCustomMsg instanceof PaymentVIPMsg) {
                    PaymentVIPMsg paymentVIPMsg = (PaymentVIPMsg) baseCustomMsg;
                    UserInfo userInfo = UserApi.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setVip(paymentVIPMsg.vip);
                        UserApi.saveUserInfo(userInfo);
                    }
                    return true;
                } else if (baseCustomMsg instanceof VideoVerifyMsg) {
                    VideoVerifyMsg videoVerifyMsg = (VideoVerifyMsg) baseCustomMsg;
                    UserInfo userInfo = UserApi.getUserInfo();
                    if (userInfo != null) {
                        // Any status other than 1 is stored as 0; e.g. status 2 saves 0.
                        userInfo.setVideoVerified(videoVerifyMsg.status == 1 ? 1 : 0);
                        UserApi.saveUserInfo(userInfo);
                    }
                    return true;
                } else if (baseCustomMsg instanceof RedPacketMsg) {
                    RedPacketMsg msg = (RedPacketMsg) baseCustomMsg;
                    Activity curActivity = ActivityStackManager.getInstance().currentActivity();
                    if (curActivity != null && !curActivity.isFinishing()) {
                        // The cast assumes the top activity is a FragmentActivity. The dialog is
                        // shown unopened, with the packet built from the message.
                        new RedPacketDialog().setRedOpened(false).setRedPacket(msg.toRedpacket())
                                .show(((FragmentActivity) curActivity).getSupportFragmentManager(), null);
                    }
                    return true;
                } else if (baseCustomMsg instanceof GuardMsg) {
                    GuardUtils.showGuardSuccessDialog((GuardMsg) baseCustomMsg);
                } else if (baseCustomMsg instanceof UpdateExtMsg) {
                    UpdateExtMsg msg = (UpdateExtMsg) baseCustomMsg;
                    // The whole message, serialized with toJson(false), is stored under its userid
                    // key, so a later message for the same user overwrites the earlier one.
                    PropertiesUtil.getInstance().putString(msg.userid, baseCustomMsg.toJson(false));
                } else if (baseCustomMsg instanceof EndcallMsg) {
                    EndcallMsg errorMsg = (EndcallMsg) baseCustomMsg;
                    // Code 501 shows a dialog with the gold_not_enough string, 202 opens
                    // AvEndCallActivity with the message and button, and any other code shows msg
                    // as a toast if it is not empty. In every case, an AVChatActivity on top is
                    // then hung up with the message's channel id.
                    if (errorMsg.code == 501) {
                        DialogUtil.show(AppContext.getContext(), AppContext.getContext().getString(R.string.gold_not_enough));
                    } else if (errorMsg.code == 202) {
                        AvEndCallActivity.start(AppContext.getContext(), errorMsg.msg, errorMsg.button);
                    } else if (!TextUtils.isEmpty(errorMsg.msg)) {
                        ToastUtil.show(errorMsg.msg);
                    }
                    Activity curActivity = ActivityStackManager.getInstance().currentActivity();
                    if (curActivity != null && !curActivity.isFinishing() && curActivity instanceof AVChatActivity) {
                        ((AVChatActivity) curActivity).hangUp(errorMsg.channelid);
                    }
                    return true;
                } else if ("FULLSCREEN".equals(baseCustomMsg.cmd)) {
                    // The cast assumes any message with cmd FULLSCREEN is a FullScreenMsg. The
                    // target is loaded only when MainActivity is on top and the target is not
                    // empty.
                    FullScreenMsg fullScreenMsg = (FullScreenMsg) baseCustomMsg;
                    Activity curActivity = ActivityStackManager.getInstance().currentActivity();
                    if (curActivity != null && !curActivity.isFinishing() && curActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) curActivity;
                        if (!TextUtils.isEmpty(fullScreenMsg.target)) {
                            mainActivity.loadUrl(fullScreenMsg.target);
                        }
                    }
                } else if ("CUSTOM_BOX".equals(baseCustomMsg.cmd)) {
                    CommonTextMsg commonTextMsg = (CommonTextMsg) baseCustomMsg;
                    if (commonTextMsg.errorDialogInfo == null) {
                        return true;
                    }
                    // Codes 207 and 208, compared as strings, go to the MainActivity found in the
                    // stack, as in GlobalCustomMsgObserver. Any other code shows
                    // ErrorCode207Dialog on the top activity, which is cast to FragmentActivity.
                    if (String.valueOf(207).equals(commonTextMsg.code) || String.valueOf(208).equals(commonTextMsg.code)) {
                        MainActivity mainActivity = (MainActivity) ActivityStackManager.getInstance().findActivity(MainActivity.class);
                        if (mainActivity != null && !mainActivity.isFinishing()) {
                            mainActivity.showCommonMsg(commonTextMsg);
                        }
                    } else {
                        Activity curActivity = ActivityStackManager.getInstance().currentActivity();
                        if (curActivity != null && !curActivity.isFinishing()) {
                            new ErrorCode207Dialog().setDialogInfo(commonTextMsg.errorDialogInfo)
                                    .show(((FragmentActivity) curActivity).getSupportFragmentManager(), null);
                        }
                    }
                } else if ("video_joinroom_invite".equals(baseCustomMsg.cmd)) {
                    // Invites are ignored while AVChatProfile reports AV chatting.
                    if (!AVChatProfile.getInstance().isAVChatting()) {
                        FastVideoInviteMsg inviteMsg = (FastVideoInviteMsg) baseCustomMsg;
                        FastVideoInviteManager.getInstance().showInvite(inviteMsg);
                    }
                } else if ("SYSTEM_PROMPT".equals(baseCustomMsg.cmd)) {
                    GlobalTipsMsg globalTipsMsg = (GlobalTipsMsg) baseCustomMsg;
                    // message.what carries the code. obj is an ErrorButtonInfo for 202, data_err
                    // for 207, content for 200 and 201, and stays null for any other code; e.g.
                    // code 201 with content "x" sends what=201, obj="x".
                    Message message = new Message();
                    message.what = globalTipsMsg.code;
                    if (globalTipsMsg.code == 202) {
                        ErrorButtonInfo errorButtonInfo = new ErrorButtonInfo();
                        errorButtonInfo.content = globalTipsMsg.content;
                        errorButtonInfo.button = globalTipsMsg.button;
                        message.obj = errorButtonInfo;
                    } else if (globalTipsMsg.code == 207) {
                        message.obj = globalTipsMsg.data_err;
                    } else if (globalTipsMsg.code == 200 || globalTipsMsg.code == 201) {
                        message.obj = globalTipsMsg.content;
                    }
                    // Without a MessageBus handler, the prompt is dropped rather than queued.
                    if (MessageBus.getHandler() != null) {
                        MessageBus.send(message);
                    }

                } else if ("TOOLTIP_DOT".equals(baseCustomMsg.cmd)) {
                    ToolTipsMsg toolTipsMsg = (ToolTipsMsg) baseCustomMsg;
                    // Tooltip messages are passed to BlogNewsManager unchanged.
                    BlogNewsManager.getInstance().onTipsReceived(toolTipsMsg);
                }
            }
        }
        return false;
    }
}
