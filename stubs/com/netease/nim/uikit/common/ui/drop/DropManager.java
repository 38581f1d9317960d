package com.netease.nim.uikit.common.ui.drop;

/** Stand-in for the UIKit's drag-to-clear unread badge manager (no badges to drag in the stand-in). */
public class DropManager {
    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
