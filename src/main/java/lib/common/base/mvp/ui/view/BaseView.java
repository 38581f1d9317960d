package lib.common.base.mvp.ui.view;

import app.base.common.util.ToastUtil;

/**
 * Base of every MVP view. Messages default to a toast and progress/state callbacks to nothing, so a
 * screen overrides only what it shows itself.
 */
public interface BaseView {

    default void showToast(String msg) {
        ToastUtil.show(msg);
    }

    default void showToast(int resId) {
        ToastUtil.show(resId);
    }

    default void showToastRes(int resId) {
        ToastUtil.show(resId);
    }

    default void showToast2(String msg) {
        ToastUtil.show(msg);
    }

    default void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    default void showError(String msg) {
        ToastUtil.show(msg);
    }

    default void onRequestFailed(String msg) {
        ToastUtil.show(msg);
    }

    default void showSessionError(String msg) {
        ToastUtil.show(msg);
    }

    default void onProgress(int progress) {
    }

    default void showProgress(int progress) {
    }

    default void showStatus(int status) {
    }

    default void showStatus(String status) {
    }

    default void setPageState(int state) {
    }

    default void onGreetSent(int position) {
    }

    default void showSessionCount(int count) {
    }
}
