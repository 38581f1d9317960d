package com.netease.nim.uikit.api;

import com.netease.nim.uikit.R;

/** Stand-in for the UIKit's options: cache dir and the default message bubbles. */
public class UIKitOptions {
    public String appCacheDir;
    public int messageLeftBackground = R.drawable.nim_message_left_white_bg;
    public int messageRightBackground = R.drawable.nim_message_right_blue_bg;
}
