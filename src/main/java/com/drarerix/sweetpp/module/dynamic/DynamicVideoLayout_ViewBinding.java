/*
 * Binds DynamicVideoLayout's video view and play overlay by id, and routes clicks on both to its
 * onClick. Each view is also kept in a field so unbind can remove its click listener after the
 * target's fields are cleared. unbind may run only once.
 */
package com.drarerix.sweetpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout_ViewBinding implements Unbinder {
    public DynamicVideoLayout target;

    public View videoViewRef;
    public View ivPlayRef;

    @UiThread
    public DynamicVideoLayout_ViewBinding(DynamicVideoLayout target) {
        this(target, target);
    }

    @UiThread
    public DynamicVideoLayout_ViewBinding(final DynamicVideoLayout target, View source) {
        this.target = target;

        View view;
        // The text names the field and the method in the error thrown if the id is missing.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
        // castView throws if the found view is not a WxPlayer.
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
        videoViewRef = view;
        // DebouncingOnClickListener drops a click that follows another too quickly. It then passes
        // the view to onClick, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        ivPlayRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicVideoLayout target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.iv_play = null;

        // The stored views are used here because target.videoView and iv_play have already been
        // set to null.
        videoViewRef.setOnClickListener(null);
        videoViewRef = null;
        ivPlayRef.setOnClickListener(null);
        ivPlayRef = null;
    }
}
