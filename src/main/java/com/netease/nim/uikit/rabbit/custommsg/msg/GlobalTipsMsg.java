package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.drarerix.modellib.data.model.ButtonInfo;
import com.drarerix.modellib.data.model.ErrorDialogInfo;

/** A system prompt: code 200/201 text, 202 text with a button, 207 a dialog. */
public class GlobalTipsMsg extends BaseCustomMsg {
    public int code;
    public String content;
    public ButtonInfo button;
    public ErrorDialogInfo data_err;

    public GlobalTipsMsg() {
        super("SYSTEM_PROMPT");
    }
}
