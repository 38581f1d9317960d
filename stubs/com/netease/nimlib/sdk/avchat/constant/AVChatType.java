package com.netease.nimlib.sdk.avchat.constant;

/** Stand-in for the IM SDK's call type. */
public enum AVChatType {
    AUDIO, VIDEO
}
