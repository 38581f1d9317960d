package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.drarerix.modellib.data.model.ErrorDialogInfo;

/**
 * Text message of chats and rooms ("COMMON_TEXT"); text_ext marks special kinds ("LIVE_DICE",
 * "say_hello", "CUSTOM_BOX"). Pushed with cmd "CUSTOM_BOX" it carries a server dialog.
 */
public class CommonTextMsg<T> extends BaseCustomMsg {
    public String msg;
    public T datas;
    public String text_ext;
    public String code;
    public ErrorDialogInfo errorDialogInfo;

    public CommonTextMsg() {
        super("COMMON_TEXT");
    }
}
