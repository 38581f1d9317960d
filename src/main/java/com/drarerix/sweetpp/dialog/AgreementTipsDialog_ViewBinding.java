/*
 * Connects AgreementTipsDialog to its inflated layout. It assigns the clause TextView and sends
 * taps on the disagree and agree views to the dialog's single onClick, through debouncing
 * listeners. unbind reverses this, so the dialog and the views stop referencing each other.
 */
package com.drarerix.sweetpp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class AgreementTipsDialog_ViewBinding implements Unbinder {
  public AgreementTipsDialog target;

  public View viewDisagree;

  public View viewAgree;

  @UiThread
  public AgreementTipsDialog_ViewBinding(final AgreementTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is absent from source, so the layout must contain every one
    // of these views.
    target.tv_clause_content = Utils.findRequiredViewAsType(source, R.id.tv_clause_content, "field 'tv_clause_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
    viewDisagree = view;
    // Both buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewAgree = view;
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
    AgreementTipsDialog target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_clause_content = null;

    // Removing the listeners drops the anonymous classes that hold target.
    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
