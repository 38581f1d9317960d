/*
 * Declares text feedback callbacks: error text, a titled dialog, progress, dismissing the dialog,
 * and messages or tips with a code.
 */
package app.ui.view;

import lib.common.base.mvp.ui.view.BaseView;

public interface TipView extends BaseView {
    void showErrorText(String message);
    void showDialog(String title,String text);
    void showProgress(String text);
    void dismissDialog();
    void showMessage(String msg,int code);
    void showTip(String msg,int code);

}
