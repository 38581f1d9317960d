/*
 * Looks up FastVideoView's preview layouts, cover images, tip text and touch area by id and sends
 * clicks on the small preview frame to its click method. unbind undoes all of this and may run
 * only once.
 */
package com.drarerix.sweetpp.module.rentania;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class FastVideoView_ViewBinding implements Unbinder {
  public FastVideoView target;

  public View viewSmallSizePreviewLayout;

  @UiThread
  public FastVideoView_ViewBinding(FastVideoView target) {
    this(target, target);
  }

  @UiThread
  public FastVideoView_ViewBinding(final FastVideoView target, View source) {
    this.target = target;

    View view;
    target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
    target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);
    // The small preview frame is both a field and a click target, so it is found once, cast to
    // FrameLayout and kept in viewSmallSizePreviewLayout for listener removal; taps in quick
    // succession are debounced.
    view = Utils.findRequiredView(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout' and method 'click'");
    target.smallSizePreviewFrameLayout = Utils.castView(view, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
    viewSmallSizePreviewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
    // tvTips is bound to the notificationLayout id and cast to TextView, so the element with that
    // id must be a TextView or binding throws IllegalStateException.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'tvTips'", TextView.class);
    // touchLayout stays a plain View, so any view type can carry the touch_zone id.
    target.touchLayout = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchLayout'");
    target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreviewLayout = null;
    target.smallSizePreviewLayout = null;
    target.smallSizePreviewFrameLayout = null;
    target.smallSizePreviewCoverImg = null;
    target.tvTips = null;
    target.touchLayout = null;
    target.ivLargeCover = null;

    // The listener is removed last, so the frame no longer references the unbound view.
    viewSmallSizePreviewLayout.setOnClickListener(null);
    viewSmallSizePreviewLayout = null;
  }
}
