package com.netease.nimlib.sdk;

/** Stand-in for the IM SDK's online status. */
public enum StatusCode {
    UNLOGIN(1), LOGINED(2), KICKOUT(3);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
