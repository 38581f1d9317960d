package com.netease.nimlib.sdk;

/** Stand-in for the IM SDK's observer: hears pushed events on the main looper. */
public interface Observer<T> {
    void onEvent(T t);
}
