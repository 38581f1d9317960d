package com.netease.nim.uikit.api.model.user;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import standin.im.ImCore;

/** Stand-in for the UIKit's user info provider: the IM profiles the server end holds. */
public class UserInfoProvider {
    /** The profile, or null when the IM has none for the account. */
    public NimUserInfo getUserInfo(String account) {
        return ImCore.INSTANCE.user(account);
    }

    /** Answers on the main looper: the profile, or code 404 when there is none. */
    public void getUserInfoAsync(String account, final RequestCallback<NimUserInfo> callback) {
        if (callback == null) {
            return;
        }
        final NimUserInfo user = getUserInfo(account);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user != null) {
                callback.onSuccess(user);
            } else {
                callback.onFailed(404);
            }
        });
    }
}
