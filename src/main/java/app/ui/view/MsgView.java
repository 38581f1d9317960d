/*
 * Declares four display callbacks: notice, alert and warning strings, plus an AccountInfo.
 */
package app.ui.view;

import app.config.AccountInfo;

import lib.common.base.mvp.ui.view.BaseView;

public interface MsgView extends BaseView {
    void showNotice(String notice);

    void showAccount(AccountInfo accountInfo);

    void showAlert(String alert);

    void showWarning(String warning);

}
