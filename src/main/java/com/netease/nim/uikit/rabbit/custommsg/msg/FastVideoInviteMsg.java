package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A speed-match video invite for the room channelid. */
public class FastVideoInviteMsg extends BaseCustomMsg {
    public String channelid;
    public String type;

    public FastVideoInviteMsg() {
        super("video_joinroom_invite");
    }
}
