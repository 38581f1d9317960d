/*
 * onDraw both spawns and ages the rings. While running it adds one every speed ms and draws each
 * ring from its start time. It drops rings older than duration and redraws itself every 50 ms;
 * stop clears every ring.
 */
package com.drarerix.sweetpp.module.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow from the centre and fade out: a new one every speed ms, each living duration ms,
 * from start() until stop().
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waves = new ArrayList<>();
    private int speed = 1000;
    private long duration = 4000;
    private long lastWave;
    private boolean running;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        waves.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // lastWave starts at 0, so the first draw after start adds a ring at once.
        if (running && now - lastWave >= speed) {
            waves.add(now);
            lastWave = now;
        }
        int alpha = paint.getAlpha();
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Walking backwards lets expired rings be removed without skipping the next one.
        for (int i = waves.size() - 1; i >= 0; i--) {
            // age runs from 0 to 1. E.g. with duration 4000, a ring 1000 ms old has a quarter of
            // the full radius and three quarters of the paint's alpha.
            float age = (now - waves.get(i)) / (float) duration;
            if (age >= 1f) {
                waves.remove(i);
                continue;
            }
            paint.setAlpha((int) (alpha * (1f - age)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * age, paint);
        }
        // Restoring alpha keeps the colour's own alpha as the base for the next frame.
        paint.setAlpha(alpha);
        if (running) postInvalidateDelayed(50);
    }
}
