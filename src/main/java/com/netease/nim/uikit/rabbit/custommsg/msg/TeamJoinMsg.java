package com.netease.nim.uikit.rabbit.custommsg.msg;

import app.module.model.data.bean.user.JoinUserInfo;

/** Someone entered a room; scene_type is JoinRoomAnimView's CHAT_TYPE, LIVE_TYPE or CLUB_TYPE. */
public class TeamJoinMsg extends BaseCustomMsg {
    public JoinUserInfo userinfo;
    public int scene_type;

    public TeamJoinMsg() {
        super("TEAM_JOIN");
    }
}
