/*
 * Builds the root view for fragments: a vertical LinearLayout with an optional TitleLayout on top
 * and the subclass's content below it, then binds ButterKnife fields against that root.
 * onCreateView builds and binds the views and calls initView. onActivityCreated later calls init,
 * and onDestroyView releases the bindings. The title helpers therefore act on titleLayout only
 * between view creation and view destruction, and only when hasTitleBar allowed it to be built.
 */
package com.drarerix.sweetpp.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pingan.baselibs.widget.TitleLayout;

import app.log.core.Logger;
import app.log.core.LoggerFactory;
import app.base.common.view.TitleBarHost;

public abstract class BaseMainFragment extends Fragment implements TitleBarHost {
    public Unbinder unbinder;
    public TitleLayout titleLayout;
    /**
     * The tag comes from the runtime subclass, because getClass() is evaluated per instance, so
     * each concrete fragment logs under its own simple name.
     */
    public Logger logger = LoggerFactory.forTag(getClass().getSimpleName()).withDefaults().build();

    /**
     * 设置标头文字
     */
    public void setTitle(@Nullable CharSequence title) {
        // Requires onCreateView to have run with hasTitleBar() returning true, since that is the
        // only place titleLayout is assigned.
        titleLayout.setTitle(title);
    }

    /**
     * 返回标头
     */
    @Nullable
    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public void setTitleBackgroundColor(int color) {
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }

    public void setLeftIcon(@DrawableRes int resId) {

    }

    public void setRightIcon(@DrawableRes int resId) {

    }

    /**
     * 设置标头文字
     */
    public void setTitleRes(@StringRes int title) {
        // Resolves the resource through getString, so the fragment must be attached to a context
        // when this is called.
        setTitle(getString(title));
    }

    /**
     * 是否有标题栏
     */
    public boolean hasTitleBar() {
        // Subclasses return false to stop onCreateView from creating titleLayout, which then stays
        // null.
        return true;
    }

    public void showError(@Nullable String msg) {

    }

    public void showMessage(@Nullable String msg, int code) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (hasTitleBar()) {
            titleLayout = new TitleLayout(getActivity());
            layout.addView(titleLayout);
        }
        View content = getContentView();
        // A view returned by getContentView takes priority. The layout id is inflated only when
        // that view is null and the id is nonzero. With attachToRoot false the inflated view is
        // not added to container, and it is added to the root explicitly below.
        if (content == null && getContentViewId() != 0) {
            content = inflater.inflate(getContentViewId(), container, false);
        }
        if (content != null) layout.addView(content);
        // Binding against the whole root lets @BindView fields resolve in both the title bar and
        // the content.
        unbinder = ButterKnife.bind(this, layout);
        initView();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed without a binding having been created.
        if (unbinder != null) unbinder.unbind();
    }

    public void setViews(View... views) {
        for (View view : views) {
        }
    }
}
