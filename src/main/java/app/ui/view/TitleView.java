/*
 * Declares one callback that sets the screen's title text.
 */
package app.ui.view;

import lib.common.base.mvp.ui.view.BaseView;

public interface TitleView extends BaseView {
    void setTitle(String text);
}
