package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A speed-match video invite for the room channelid, from the user userid (type video_supei_valid),
 * or news of the other side of that room: video_supei_deal with its answer deal ("1" accepts),
 * video_supei_quit when it left.
 */
public class FastVideoInviteMsg extends BaseCustomMsg {
    public String channelid;
    public String type;
    public String userid;
    public String nickname;
    public String avatar;
    public String deal;

    public FastVideoInviteMsg() {
        super("video_joinroom_invite");
    }
}
