/*
 * Single-line text view filled from a BarrageInfo: title and optional subtitle joined by two
 * spaces, colours parsed with fallbacks, and opacity applied as alpha over the background.
 */
package com.drarerix.apppublicmodule.anim.giftanim.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarerix.modellib.data.model.BarrageInfo;

/** One barrage line for the danmaku view: title and subtitle over the entry's background colour. */
public class BarrageItem extends TextView {
    public BarrageInfo data;

    public BarrageItem(Context context) {
        super(context);
        setSingleLine(true);
        // Padding is 6dp top and bottom and 12dp at the sides, scaled by screen density.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
    }

    public void setData(BarrageInfo info) {
        data = info;
        if (info == null) {
            return;
        }
        String title = info.title == null ? "" : info.title;
        setText(TextUtils.isEmpty(info.subtitle) ? title : title + "  " + info.subtitle);
        setTextColor(color(info.titleColor, Color.WHITE));
        int bg = color(info.bgColor, Color.TRANSPARENT);
        // Opacity outside (0, 1] keeps the colour's own alpha. Example: opacity 0.5 gives alpha
        // round(127.5) = 128 with the same red, green and blue.
        if (info.opacity > 0 && info.opacity <= 1) {
            bg = Color.argb(Math.round(info.opacity * 255), Color.red(bg), Color.green(bg), Color.blue(bg));
        }
        setBackgroundColor(bg);
    }

    private static int color(String value, int fallback) {
        try {
            return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
