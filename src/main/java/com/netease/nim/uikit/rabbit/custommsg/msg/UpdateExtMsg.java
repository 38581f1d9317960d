package com.netease.nim.uikit.rabbit.custommsg.msg;

/** New extension data of a user; the app keeps the whole message under the user's id. */
public class UpdateExtMsg extends BaseCustomMsg {
    public String userid;

    public UpdateExtMsg() {
        super("UPDATE_EXT");
    }
}
