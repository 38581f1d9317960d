package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A notice line in a session. */
public class TipsTextMsg extends BaseCustomMsg {
    public String msg;

    public TipsTextMsg() {
        super("TIPS_TEXT");
    }
}
