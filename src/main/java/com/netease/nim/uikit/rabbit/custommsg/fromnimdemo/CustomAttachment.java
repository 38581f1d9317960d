package com.netease.nim.uikit.rabbit.custommsg.fromnimdemo;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;

/** Base of the custom attachments taken over from the IM demo (the sticker). */
public abstract class CustomAttachment extends BaseCustomMsg {
    protected CustomAttachment(String cmd) {
        super(cmd);
    }
}
