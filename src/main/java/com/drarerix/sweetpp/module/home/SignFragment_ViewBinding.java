/*
 * Binds SignFragment's fields to its card list, next and like buttons, failure tip and button bar.
 * Clicks on next and like both go to onViewClicked, which tells them apart by view id. Lookups
 * through Utils fail when a required view is missing from the layout. unbind reverses all of this
 * once; a second call throws.
 */
package com.drarerix.sweetpp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class SignFragment_ViewBinding implements Unbinder {
  public SignFragment target;

  public View nextView;

  public View likeView;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cards, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    // Kept so unbind can remove the listener after target's field is cleared.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tip and button bar are bound without click handlers here; SignFragment sets the tip's
    // listener itself in initCardSwipe.
    target.sgin_fail_tips = Utils.findRequiredViewAsType(source, R.id.sgin_fail_tips, "field 'sgin_fail_tips'", TextView.class);
    target.sign_buttn = Utils.findRequiredViewAsType(source, R.id.sign_buttn, "field 'sign_buttn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
    target.next = null;
    target.like = null;
    target.sgin_fail_tips = null;
    target.sign_buttn = null;

    // Detaches both listeners so the buttons no longer call into the unbound fragment.
    nextView.setOnClickListener(null);
    nextView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
