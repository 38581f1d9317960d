package com.netease.nim.uikit.rabbit.custommsg.msg;

/** The video verification result: status 1 verified. */
public class VideoVerifyMsg extends BaseCustomMsg {
    public int status;

    public VideoVerifyMsg() {
        super("VIDEO_VERIFY");
    }
}
