package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A full-screen web effect at target. */
public class FullScreenMsg extends BaseCustomMsg {
    public String target;

    public FullScreenMsg() {
        super("FULLSCREEN");
    }
}
