package com.netease.nim.uikit.rabbit.custommsg.msg;

/** Text with emoji and links. */
public class RichTextMsg extends BaseCustomMsg {
    public String msg;

    public RichTextMsg() {
        super("RICH_TEXT");
    }
}
