/*
 * Binds the end-call screen's message, button and title views by id and clears them in unbind. The
 * one-argument constructor searches the activity's window decor view.
 */
package com.drarerix.apppublicmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.baselibs.widget.TitleLayout;

public class AvEndCallActivity_ViewBinding implements Unbinder {
  public AvEndCallActivity target;

  @UiThread
  public AvEndCallActivity_ViewBinding(AvEndCallActivity target) {
    // Uses the window decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvEndCallActivity_ViewBinding(AvEndCallActivity target, View source) {
    this.target = target;

    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.btn_tips = Utils.findRequiredViewAsType(source, R.id.btn_tips, "field 'btn_tips'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvEndCallActivity target = this.target;
    // Prevents a second unbind; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.btn_tips = null;
    target.titleView = null;
  }
}
