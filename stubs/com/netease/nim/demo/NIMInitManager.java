package com.netease.nim.demo;

/** Stand-in for the IM demo module's start-up hooks (system locale and broadcast sync: none in-process). */
public class NIMInitManager {
    private static final NIMInitManager INSTANCE = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    public void init(boolean register) {
    }
}
