package com.drarerix.sweetpp.module.dynamic.wxplayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The title strip a WxPlayer shows over its video.
 */
public class WxMediaController extends TextView {

    public WxMediaController(Activity activity) {
        super(activity);
        setTextColor(Color.WHITE);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setTitle(String title) {
        setText(title);
    }

    /**
     * Takes the strip off its player.
     */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
