package com.netease.nim.uikit.rabbit.custommsg;

import android.content.Context;
import android.text.TextUtils;

import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.data.model.gift.GiftInMsg;
import com.drarerix.modellib.data.model.gift.GiftInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;

import app.base.common.utils.JsonUtils;
import app.data.UserApi;
import app.main.data.model.bean.gift.GiftItem;
import app.main.module.router.AppNavigator;
import lib.app.core.data.model.UserInfo;

/**
 * Sends the app's custom IM messages and notifications from the logged-in account.
 */
public class NimCustomMsgManager {

    /**
     * Sends count of gift to the user whose profile JSON is userJson, as a gift message in the
     * private chat with that user (scene 1, the only one the guard screens use). The server charges
     * the sender when the IM reports the message. callback hears the message id, or null when the
     * gift could not be sent.
     */
    public static void sendGiftMessage(Context context, String userJson, GiftItem gift, int count, int scene,
                                       final AppNavigator.SendGiftCallback callback) {
        sendGiftMessage(context, null, SessionTypeEnum.P2P, userJson, gift, count, scene, callback);
    }

    /** As above, in the session sessionId of type (null: the private chat with the receiver), e.g. a room's team. */
    public static void sendGiftMessage(Context context, String sessionId, SessionTypeEnum type, String userJson, GiftItem gift,
                                       int count, int scene, final AppNavigator.SendGiftCallback callback) {
        UserInfo to = JsonUtils.fromJson(userJson, UserInfo.class);
        UserInfo me = UserApi.getCurrentUser();
        if (to == null || TextUtils.isEmpty(to.getUserId()) || me == null || gift == null || count <= 0) {
            if (callback != null) {
                callback.onCallBack(null);
            }
            return;
        }
        GiftInfo info = new GiftInfo();
        info.sender = me.getUserId();
        info.fromUserInfo = MsgUserInfo.fromProfile(me);
        info.toUserInfo = MsgUserInfo.fromProfile(to);
        info.toUsers = new ArrayList<>(Collections.singletonList(to.getUserId()));
        info.gift = GiftInMsg.fromBean(gift);
        info.count = count;
        final IMMessage message = MessageBuilder.createCustomMessage(sessionId != null ? sessionId : to.getUserId(), type, null,
                new GiftChatMsg(info));
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callback != null) {
                    callback.onCallBack(message.getUuid());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onCallBack(null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(1000);
            }
        });
    }

    /** Tells the room that account left it: its members reload that member's data. */
    public static void sendQuitMsg(String teamId, String account) {
        UpdateSessionDataMsg msg = new UpdateSessionDataMsg();
        msg.targetUsers = new ArrayList<>(Collections.singletonList(account));
        sendCustomNotification(teamId, msg.toJson(true), SessionTypeEnum.Team);
    }

    public static void sendCustomNotification(String sessionId, String content, SessionTypeEnum type) {
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(content)) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(type);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
