/*
 * Base for FrameLayout composites: every constructor runs setup, which inflates the subclass
 * layout into this view, binds ButterKnife fields and then calls init; destroyView undoes the
 * binding.
 */
package com.pingan.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's composite views: on construction inflates getViewId() into itself, binds
 * ButterKnife and calls init(); destroyView() releases the bindings.
 */
public abstract class BaseFrameView extends FrameLayout {
    private Unbinder unbinder;

    public BaseFrameView(Context context) {
        super(context);
        setup();
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public abstract int getViewId();

    public void init() {
    }

    public void destroyView() {
        // A second call does nothing, since unbinder is set to null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Runs inside the superclass constructor, so getViewId and init see subclass fields before
     * their initializers have run.
     */
    private void setup() {
        // A layout id of 0 skips inflation but still binds.
        if (getViewId() != 0) {
            LayoutInflater.from(getContext()).inflate(getViewId(), this, true);
        }
        unbinder = ButterKnife.bind(this);
        init();
    }
}
