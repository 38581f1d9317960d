package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the IM SDK's session type. */
public enum SessionTypeEnum {
    P2P, Team
}
