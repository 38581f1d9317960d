package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.drarerix.modellib.data.model.ButtonInfo;

/** The server ended the call on channelid: code 501 out of coins, 202 the end screen. */
public class EndcallMsg extends BaseCustomMsg {
    public int code;
    public String msg;
    public ButtonInfo button;
    public String channelid;

    public EndcallMsg() {
        super("ENDCALL");
    }
}
