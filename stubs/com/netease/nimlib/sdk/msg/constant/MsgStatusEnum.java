package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the IM SDK's message send status. */
public enum MsgStatusEnum {
    sending, success, fail
}
