/*
 * Connects ErrorCode207Dialog to its inflated layout by assigning the image, title, spacer,
 * content and button-container fields. unbind nulls them so the dialog no longer holds the views.
 */
package com.drarerix.sweetpp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class ErrorCode207Dialog_ViewBinding implements Unbinder {
  public ErrorCode207Dialog target;

  @UiThread
  public ErrorCode207Dialog_ViewBinding(ErrorCode207Dialog target, View source) {
    this.target = target;

    View view;
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The spacer is bound as a plain View, so no type check is needed.
    view = Utils.findRequiredView(source, R.id.v_title_space, "field 'v_title_space'");
    target.v_title_space = view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // ll_option must be a LinearLayout, because the dialog adds the generated buttons to it.
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCode207Dialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top = null;
    target.tv_title = null;
    target.v_title_space = null;
    target.tv_content = null;
    target.ll_option = null;
  }
}
