/*
 * Binds PreFastVideoView's avatar, state icon, state row and wave view, and routes clicks on both
 * the state icon and the close icon to its single click method, which tells them apart by id. Both
 * clickable views are kept here so unbind can remove their listeners; unbind throws if run twice.
 */
package com.drarerix.sweetpp.module.rentania;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.audio.WaveView;

public class PreFastVideoView_ViewBinding implements Unbinder {
  public PreFastVideoView target;

  public View viewIvState;

  public View viewIvClose;

  @UiThread
  public PreFastVideoView_ViewBinding(PreFastVideoView target) {
    this(target, target);
  }

  @UiThread
  public PreFastVideoView_ViewBinding(final PreFastVideoView target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'iv_state' and method 'click'");
    target.iv_state = Utils.castView(view, R.id.iv_state, "field 'iv_state'", ImageView.class);
    viewIvState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    target.v_wave = Utils.findRequiredViewAsType(source, R.id.v_wave, "field 'v_wave'", WaveView.class);
    // iv_close has no field in the view; it is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreFastVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_state = null;
    target.ll_state = null;
    target.v_wave = null;

    // Listeners are detached after the fields are nulled, using the references stored by the
    // constructor.
    viewIvState.setOnClickListener(null);
    viewIvState = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
