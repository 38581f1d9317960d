/*
 * Connects a PhotoViewActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's public fields and routes clicks on the back text view to
 * onViewClicked through a debouncing listener that ignores rapid repeat taps. unbind undoes this
 * exactly once by nulling the fields and removing the listener; a second call throws because
 * target has already been cleared.
 */
package com.drarerix.sweetpp.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.dynamic.VerticalRecyclerView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    public PhotoViewActivity target;

    /**
     * This is kept apart from the activity field so unbind can still detach the click listener
     * after target.tv_title_back has been set to null.
     */
    public View viewTitleBack;

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        // The window's decor view is used as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tv_title_back' and method 'onViewClicked'");
        target.tv_title_back = Utils.castView(view, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
        target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VerticalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_back = null;
        target.tv_title_name = null;
        target.tv_report = null;
        target.recyclerView = null;

        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
