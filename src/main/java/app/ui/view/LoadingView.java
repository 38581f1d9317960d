/*
 * Adds a hideLoading callback to the list-view contract from BaseListView.
 */
package app.ui.view;

import lib.common.base.mvp.ui.view.BaseListView;

public interface LoadingView extends BaseListView {
    void hideLoading();
}
