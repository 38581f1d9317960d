/*
 * A ViewPager that never intercepts a touch move that is more vertical than horizontal, measured
 * from the DOWN point, so such gestures reach its children. Every other event goes through
 * ViewPager's own interception logic.
 */
package com.drarerix.sweetpp.module.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoVerticalViewPager extends ViewPager {

    public NoVerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public NoVerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Start point of the gesture, recorded on DOWN before ViewPager sees the event.
     */
    public float downY;
    public float downX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                float moveX = ev.getX();
                float deltaX = Math.abs(moveX - downX);
                float deltaY = Math.abs(moveY - downY);
                // Mostly vertical moves are not taken by the pager
                if (deltaY > deltaX) {
                    return false;
                }
                // Ties and mostly horizontal moves fall through to ViewPager's own check.
                break;
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }
}
