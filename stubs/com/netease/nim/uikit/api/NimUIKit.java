/*
 * UIKit state lives in NimUIKitImpl's static fields; unlike the real UIKit, init here only stores
 * the context and options, building no caches or observers.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Stand-in for the UIKit's entry point over the in-process IM. */
public class NimUIKit {
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.context = context.getApplicationContext();
        NimUIKitImpl.options = options;
    }

    /** Logs in to the IM; on success the account becomes the UIKit's before the callback hears of it. */
    public static AbortableFuture<LoginInfo> login(LoginInfo info, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                // The real UIKit also starts building its data caches here; this stub only records
                // the account.
                NimUIKitImpl.account = result.getAccount();
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    /**
     * Only the account is cleared; the real UIKit's logout also clears its data caches.
     */
    public static void logout() {
        NimUIKitImpl.account = null;
    }

    public static String getAccount() {
        return NimUIKitImpl.account;
    }

    public static Context getContext() {
        return NimUIKitImpl.context;
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> holder) {
        NimUIKitImpl.holders.put(attachment, holder);
    }

    /** A holder for the custom messages whose text_ext is key. */
    public static void registerCommonTextHolder(String key, Class<? extends MsgViewHolderBase> holder) {
        NimUIKitImpl.commonTextHolders.put(key, holder);
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        NimUIKitImpl.onlineStateContentProvider = provider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.sessionListener = listener;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        NimUIKitImpl.msgForwardFilter = filter;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.userInfoProvider;
    }
}
