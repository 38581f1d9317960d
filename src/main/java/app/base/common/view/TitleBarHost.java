package app.base.common.view;

import android.view.View;

/**
 * What a title-bar fragment supplies: its content (a view or a layout id) and its two set-up steps.
 */
public interface TitleBarHost {
    int getContentViewId();

    View getContentView();

    void initView();

    void init();
}
