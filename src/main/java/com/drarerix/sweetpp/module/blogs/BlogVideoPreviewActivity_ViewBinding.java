/*
 * Connects BlogVideoPreviewActivity to its layout. The video view and the play button fill the
 * activity's fields, and those two plus the back button get click listeners that all call the
 * activity's click method. The three views are also kept here, so unbind can remove their
 * listeners as well as clear the fields.
 */
package com.drarerix.sweetpp.module.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.player.KSYTextureView;
import com.drarerix.sweetpp.R;

public class BlogVideoPreviewActivity_ViewBinding implements Unbinder {
    public BlogVideoPreviewActivity target;

    public View videoView;
    public View playView;
    public View backView;

    @UiThread
    public BlogVideoPreviewActivity_ViewBinding(BlogVideoPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlogVideoPreviewActivity_ViewBinding(final BlogVideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.videoView, "field 'textureView' and method 'click'");
        target.textureView = Utils.castView(view, R.id.videoView, "field 'textureView'", KSYTextureView.class);
        videoView = view;
        // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'click'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The back button is needed only for its click, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogVideoPreviewActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textureView = null;
        target.iv_play = null;

        // Removing the listeners means the views no longer hold the activity through target.
        videoView.setOnClickListener(null);
        videoView = null;
        playView.setOnClickListener(null);
        playView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
