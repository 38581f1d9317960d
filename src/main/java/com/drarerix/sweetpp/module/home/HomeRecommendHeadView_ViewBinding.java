/*
 * Connects HomeRecommendHeadView to its layout with ButterKnife. rv_recommend is looked up in the
 * source view, and tv_next's clicks reach target.onClick through a DebouncingOnClickListener,
 * which drops clicks that follow one another too closely. unbind undoes both and clears target, so
 * a second call throws IllegalStateException.
 */
package com.drarerix.sweetpp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

public class HomeRecommendHeadView_ViewBinding implements Unbinder {

    public HomeRecommendHeadView target;

    public View view1;

    @UiThread
    public HomeRecommendHeadView_ViewBinding(HomeRecommendHeadView target) {
        // The view itself is used as the root to search, because target is a View.
        this(target, target);
    }

    @UiThread
    public HomeRecommendHeadView_ViewBinding(final HomeRecommendHeadView target, View source) {
        this.target = target;

        View view;
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        view1 = view;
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
        HomeRecommendHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_recommend = null;

        // Removing the listener drops the listener's reference to target.
        view1.setOnClickListener(null);
        view1 = null;
    }
}
