package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

/** Stand-in for the IM SDK's start options. */
public class SDKOptions {
    public MixPushConfig mixPushConfig;
}
