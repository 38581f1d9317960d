package com.netease.nimlib.sdk;

/** Stand-in for the IM SDK's pending result that can be called off (login). */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
