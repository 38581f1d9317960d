package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

import standin.im.ImCore;

/** Stand-in for the IM SDK's entry point: every service is the in-process IM (standin.im.ImCore). */
public class NIMClient {
    private static boolean notification = true;

    /** Logs in at once with the given credentials when both are present (the SDK's auto-login). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            ImCore.INSTANCE.signIn(info.getAccount());
        }
    }

    /** LOGINED while an account is logged in, else UNLOGIN. */
    public static StatusCode getStatus() {
        return ImCore.INSTANCE.account() != null ? StatusCode.LOGINED : StatusCode.UNLOGIN;
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(ImCore.INSTANCE);
    }

    /** The in-process IM posts no status-bar notifications of its own; the flag is only kept. */
    public static void toggleNotification(boolean on) {
        notification = on;
    }
}
