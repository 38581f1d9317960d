package com.netease.nim.uikit.rabbit.custommsg.msg;

/** Feed reminder: position "blog_comment" (new comments) or "new_blogs" (posts of followed users). */
public class ToolTipsMsg extends BaseCustomMsg {
    public String position;
    public String avatar;
    public String content;
    public int number;

    public ToolTipsMsg() {
        super("TOOLTIP_DOT");
    }
}
