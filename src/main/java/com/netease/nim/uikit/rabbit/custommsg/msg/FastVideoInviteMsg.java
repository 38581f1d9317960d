package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A speed-match video invite for the room channelid, from the user userid. */
public class FastVideoInviteMsg extends BaseCustomMsg {
    public String channelid;
    public String type;
    public String userid;
    public String nickname;
    public String avatar;

    public FastVideoInviteMsg() {
        super("video_joinroom_invite");
    }
}
