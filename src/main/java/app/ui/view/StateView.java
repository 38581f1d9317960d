/*
 * Declares callbacks to show a loading state and to hide it.
 */
package app.ui.view;

import lib.common.base.mvp.ui.view.BaseView;

public interface StateView extends BaseView {
    void showLoading();

    void hideStateLoading();
}
