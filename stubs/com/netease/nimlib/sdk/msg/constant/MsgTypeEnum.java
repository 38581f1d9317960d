package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the IM SDK's message type. */
public enum MsgTypeEnum {
    text, custom, robot
}
