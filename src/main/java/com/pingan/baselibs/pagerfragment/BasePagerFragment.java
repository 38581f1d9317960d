package com.pingan.baselibs.pagerfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of a page fragment. Its view is made once (getContentView(), else the layout
 * getContentViewId()), bound, then initView() and init() run; initView() runs again whenever the
 * kept view is shown anew. The page is visible while it is selected, resumed and not hidden (with
 * its parents); each change calls onVisibleChanged(isReal, visible), isReal being true only for the
 * first time the page shows. A page starts selected when created with autoLoad (the default), else
 * once its pager selects it.
 */
public abstract class BasePagerFragment extends Fragment {
    private static final String KEY_AUTO_LOAD = "autoLoad";
    private View rootView;
    private Unbinder unbinder;
    private boolean selected = true;
    private boolean visible;
    private boolean shown;

    public static <T extends BasePagerFragment> T newInstance(Context context, Class<T> cls, Bundle args, boolean autoLoad) {
        Bundle bundle = args != null ? args : new Bundle();
        bundle.putBoolean(KEY_AUTO_LOAD, autoLoad);
        return cls.cast(Fragment.instantiate(context, cls.getName(), bundle));
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void init();

    public View getContentView() {
        return null;
    }

    public void parseBundle(Bundle bundle) {
    }

    /**
     * By default hands the change on to onStateChanged.
     */
    public void onVisibleChanged(boolean isReal, boolean visible) {
        onStateChanged(isReal, visible);
    }

    public void onStateChanged(boolean isReal, boolean visible) {
    }

    public void setPageState(int state) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        selected = getUserVisibleHint() && (args == null || args.getBoolean(KEY_AUTO_LOAD, true));
        if (args != null) {
            parseBundle(args);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            initView();
            return rootView;
        }
        rootView = getContentView();
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        init();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setSelected(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    void setSelected(boolean selected) {
        this.selected = selected;
        dispatchVisible();
    }

    private void dispatchVisible() {
        boolean now = selected && isResumed() && getView() != null;
        for (Fragment f = this; now && f != null; f = f.getParentFragment()) {
            now = !f.isHidden();
        }
        if (now == visible) return;
        visible = now;
        boolean real = now && !shown;
        shown |= now;
        onVisibleChanged(real, now);
    }
}
