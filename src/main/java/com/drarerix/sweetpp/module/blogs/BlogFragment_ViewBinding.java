/*
 * Binds BlogFragment's views from its inflated layout and routes clicks on four of them to
 * onViewClicked. The constructor looks up each required view, casting where a specific type is
 * needed, and keeps the clickable views in fields so unbind can detach their listeners. unbind
 * works once: it clears the binder's target, nulls the bound fields and removes the listeners, and
 * a second call throws IllegalStateException.
 */
package com.drarerix.sweetpp.module.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.drarerix.sweetpp.R;

public class BlogFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
     */
    public BlogFragment target;

    /**
     * Held so unbind can remove the click listener set on tv_fail_tips; the next three fields do
     * the same for their views.
     */
    public View tvFailTipsView;
    public View btnSendView;
    public View btnMineView;
    public View llNewsTipsView;

    @UiThread
    public BlogFragment_ViewBinding(final BlogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error. tv_fail_tips is a plain View, so no cast
        // follows.
        view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
        target.tv_fail_tips = view;
        tvFailTipsView = view;
        // DebouncingOnClickListener drops repeat clicks before forwarding to target.onViewClicked,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", ImageView.class);
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine, "field 'btn_mine' and method 'onViewClicked'");
        target.btn_mine = Utils.castView(view, R.id.btn_mine, "field 'btn_mine'", ImageView.class);
        btnMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_news_tips, "field 'll_news_tips' and method 'onViewClicked'");
        target.ll_news_tips = Utils.castView(view, R.id.ll_news_tips, "field 'll_news_tips'", LinearLayout.class);
        llNewsTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_top_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_top_unread'", TextView.class);
        // unreadBadge is bound from tv_focus_unread; BlogFragment uses it for the follow-count
        // badge.
        target.unreadBadge = Utils.findRequiredViewAsType(source, R.id.tv_focus_unread, "field 'unreadBadge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call hit the exception above.
        this.target = null;

        target.tv_fail_tips = null;
        target.btn_send = null;
        target.btn_mine = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.ll_news_tips = null;
        target.iv_head = null;
        target.tv_tips = null;
        target.tv_top_unread = null;

        // Listeners are removed through the views stored here, since the target's fields are
        // already null at this point.
        tvFailTipsView.setOnClickListener(null);
        tvFailTipsView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        btnMineView.setOnClickListener(null);
        btnMineView = null;
        llNewsTipsView.setOnClickListener(null);
        llNewsTipsView = null;
    }
}
