package com.netease.nim.demo.avchat;

/** Stand-in for the IM demo module's ring player: it takes the ring and sounds nothing. */
public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        NEW_MSG
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public void play(RingerTypeEnum type) {
    }
}
