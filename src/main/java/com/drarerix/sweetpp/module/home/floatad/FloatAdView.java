package com.drarerix.sweetpp.module.home.floatad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.config.data.model.FloatAdData;

/**
 * The home list's floating ad corner; shown only while there is an ad to show.
 */
public class FloatAdView extends FrameLayout {
    public FloatAdData data;

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setData(FloatAdData data) {
        this.data = data;
        setVisibility(data == null ? GONE : VISIBLE);
    }
}
