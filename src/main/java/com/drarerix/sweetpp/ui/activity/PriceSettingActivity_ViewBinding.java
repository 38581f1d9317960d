/*
 * Connects PriceSettingActivity's annotated fields and its click handler to views. The constructor
 * finds each view under the given root, casts it to the field's type, installs debounced click
 * listeners that forward to onViewClicked, and loads the check and uncheck drawables from the
 * root's context. unbind reverses this by nulling the activity's view fields and removing the
 * three listeners; the drawable fields are left set, and a second call throws.
 */
package com.drarerix.sweetpp.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  /**
   * Kept here so unbind can still detach the listener after the activity's field has been nulled.
   */
  private View checkboxPrivateLetterView;

  private View llVideoAnswerView;

  private View llVoiceAnswerView;

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceSettingActivity_ViewBinding(final PriceSettingActivity target, View source) {
    this.target = target;

    target.tvVideoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_video_answer, "field 'tvVideoAnswer'", TextView.class);
    target.tvVoiceAnswer = Utils.findRequiredViewAsType(source, R.id.tv_voice_answer, "field 'tvVoiceAnswer'", TextView.class);
    // Throws if the id is absent from the root; the string names the field and method for that
    // error message.
    View checkbox_private_letter = Utils.findRequiredView(source, R.id.checkbox_private_letter, "field 'checkboxPrivateLetter' and method 'onViewClicked'");
    target.checkboxPrivateLetter = Utils.castView(checkbox_private_letter, R.id.checkbox_private_letter, "field 'checkboxPrivateLetter'", TextView.class);
    checkboxPrivateLetterView = checkbox_private_letter;
    // The debouncing listener drops taps that arrive right after a previous one, so a double tap
    // on the toggle triggers one save request.
    checkbox_private_letter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ll_video_answer = Utils.findRequiredView(source, R.id.ll_video_answer, "field 'll_video_answer' and method 'onViewClicked'");
    target.ll_video_answer = Utils.castView(ll_video_answer, R.id.ll_video_answer, "field 'll_video_answer'", LinearLayout.class);
    llVideoAnswerView = ll_video_answer;
    ll_video_answer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ll_voice_answer = Utils.findRequiredView(source, R.id.ll_voice_answer, "field 'll_voice_answer' and method 'onViewClicked'");
    target.ll_voice_answer = Utils.castView(ll_voice_answer, R.id.ll_voice_answer, "field 'll_voice_answer'", LinearLayout.class);
    llVoiceAnswerView = ll_voice_answer;
    ll_voice_answer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The drawables are loaded from the root view's context, not from the activity directly.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceSettingActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.tvVideoAnswer = null;
    target.tvVoiceAnswer = null;
    target.checkboxPrivateLetter = null;
    target.ll_video_answer = null;
    target.ll_voice_answer = null;

    // Listeners are removed so the views no longer call back into the unbound activity.
    checkboxPrivateLetterView.setOnClickListener(null);
    checkboxPrivateLetterView = null;
    llVideoAnswerView.setOnClickListener(null);
    llVideoAnswerView = null;
    llVoiceAnswerView.setOnClickListener(null);
    llVoiceAnswerView = null;
  }
}
