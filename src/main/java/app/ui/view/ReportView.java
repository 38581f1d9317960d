/*
 * Declares one callback that displays an UpdateInfo.
 */
package app.ui.view;

import app.model.UpdateInfo;

import lib.common.base.mvp.ui.view.BaseView;

public interface ReportView extends BaseView {
    void showReport(UpdateInfo updateInfo);
}
