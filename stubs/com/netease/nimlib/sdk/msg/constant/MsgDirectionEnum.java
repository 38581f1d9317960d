package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the IM SDK's message direction. */
public enum MsgDirectionEnum {
    Out, In
}
