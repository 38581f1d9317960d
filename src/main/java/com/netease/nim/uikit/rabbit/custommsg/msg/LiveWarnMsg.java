package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A warning marquee in a room: colours as "#RRGGBB", opacity 0..1. */
public class LiveWarnMsg extends BaseCustomMsg {
    public String bgcolor;
    public float opacity;
    public String color;
    public String msg;

    public LiveWarnMsg() {
        super("LIVE_WARN");
    }
}
