/*
 * Binds SettingsActivity to its layout. The suggest, about and logout rows are stored in the
 * activity's fields, all eight clickable rows get a debouncing listener that forwards to
 * onViewClicked, and the check and uncheck drawables are loaded. Each row's view is also held in
 * its own field here, so unbind can detach every listener, even for rows the activity never
 * stores. unbind works once; a second call throws because target is already null.
 */
package com.drarerix.sweetpp.module.mine;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    public View viewSuggest;
    public View viewAbout;
    public View viewLogout;
    public View viewBlocked;
    public View viewSelfStart;
    public View viewNotifyHint;
    public View viewPrivacyPolicy;
    public View viewNotify;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // The decor view is used as the root, so the activity's content view must be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each block looks up one id. For rows the activity keeps, it then casts the view to
        // TextView, and a view of another type makes the cast throw with the field name in the
        // message.
        view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
        target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
        viewSuggest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
        target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the rows are bound only for their clicks, so there is no cast and no
        // activity field. Each view is kept only in the matching field of this class.
        view = Utils.findRequiredView(source, R.id.tv_blocked, "method 'onViewClicked'");
        viewBlocked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self_start, "method 'onViewClicked'");
        viewSelfStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notify_hint, "method 'onViewClicked'");
        viewNotifyHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notify, "method 'onViewClicked'");
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The drawables are resolved once, at bind time, through ContextCompat using the source
        // view's context rather than the activity itself.
        Context context = source.getContext();
        target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
        target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three stored view fields are reset; the two drawables stay on the activity.
        target.tvSuggest = null;
        target.tvAbout = null;
        target.tvLogout = null;

        // Listeners are removed through this class's own fields, which are still non-null at this
        // point; each field is set to null right after its listener is cleared.
        viewSuggest.setOnClickListener(null);
        viewSuggest = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewBlocked.setOnClickListener(null);
        viewBlocked = null;
        viewSelfStart.setOnClickListener(null);
        viewSelfStart = null;
        viewNotifyHint.setOnClickListener(null);
        viewNotifyHint = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewNotify.setOnClickListener(null);
        viewNotify = null;
    }
}
