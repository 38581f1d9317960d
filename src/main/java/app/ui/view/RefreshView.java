/*
 * Declares one callback telling the screen that a refresh finished.
 */
package app.ui.view;

import lib.common.base.mvp.ui.view.BaseView;

public interface RefreshView extends BaseView {
    void onRefreshDone();
}
