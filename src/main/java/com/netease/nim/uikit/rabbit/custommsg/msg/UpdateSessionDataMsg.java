package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;

/** Tells a room's members to reload the data of targetUsers. */
public class UpdateSessionDataMsg extends BaseCustomMsg {
    public List<String> targetUsers;

    public UpdateSessionDataMsg() {
        super("UPDATE_SESSION_DATA");
    }
}
