/*
 * Declares one callback that displays a GreetInfo result.
 */
package app.ui.view;

import app.config.data.model.GreetInfo;

import lib.common.base.mvp.ui.view.BaseView;

public interface OrderView extends BaseView {
    void showResult(GreetInfo greetInfo);
}
