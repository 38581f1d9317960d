package com.netease.nimlib.sdk;

/** Stand-in for the IM SDK's request callback; called on the main looper. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
