/*
 * A NestedScrollView that takes a touch gesture from its children only when three things hold: the
 * gesture is mostly vertical, it has moved past the system touch slop, and scrolling is enabled
 * through setNeedScroll. Horizontal or small moves stay with the children. DOWN only records the
 * start point and still goes to the base class, which needs that event to track the gesture.
 */
package com.drarerix.sweetpp.module.home;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class JudgeNestedScrollView extends NestedScrollView {

    /**
     * Start point of the current gesture, set on DOWN.
     */
    public float lastX;
    public float lastY;
    public boolean needScroll = true;
    /**
     * Scaled touch slop in pixels for this context's display.
     */
    public int touchSlop;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Distances from the DOWN point, kept for the latest MOVE.
     */
    public float deltaX;
    public float deltaY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                deltaX = 0;
                deltaY = 0;

                lastX = ev.getX();
                lastY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                // Deltas are measured from DOWN, so the gesture as a whole decides.
                deltaX = Math.abs(moveX - lastX);
                deltaY = Math.abs(moveY - lastY);

                // Horizontal moves are left to the children
                if (deltaX > deltaY) {
                    return false;
                } else {
                    // Ties count as vertical; a move within touchSlop, such as a tap's jitter,
                    // stays with the children.
                    return needScroll && deltaY > touchSlop;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing false makes every MOVE return false, so no gesture is taken from the children.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
