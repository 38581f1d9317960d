package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the IM SDK's team message notify setting. */
public enum TeamMessageNotifyTypeEnum {
    All, Mute
}
