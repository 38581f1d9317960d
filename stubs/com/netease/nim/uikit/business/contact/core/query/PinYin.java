package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/** Stand-in for the UIKit's pinyin table for contact search (no contact search in the stand-in). */
public class PinYin {
    public static void init(Context context) {
    }

    public static boolean validate() {
        return true;
    }
}
