/*
 * Declares one callback that hands a ConfigInfo to the screen.
 */
package app.ui.view;

import app.config.ConfigInfo;

import lib.common.base.mvp.ui.view.BaseView;

public interface ConfigView extends BaseView {
    void showConfig(ConfigInfo info);
}
