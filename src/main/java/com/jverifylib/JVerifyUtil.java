/*
 * Runs the carrier one-key login through JVerification and reports the outcome on a
 * JVerifyCallBack. login returns without any callback when the activity is gone or finishing,
 * sends the user to phone login when the service is unavailable, and otherwise maps the SDK result
 * code.
 */
package com.jverifylib;

import android.app.Activity;

import java.lang.ref.WeakReference;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * One-key carrier login through JVerification: the carrier's login token goes to jVerifySuccess,
 * a cancel to jVerifyCancel, and an unavailable service or a failure to goPhoneLogin.
 */
public class JVerifyUtil {
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_CANCEL = 6002;

    public interface JVerifyCallBack {
        void jVerifySuccess(String loginToken);

        void jVerifyCancel();

        void showError(String msg);

        void goPhoneLogin();

        void onProgress(int progress);
    }

    /**
     * The activity is held weakly, so a collected or finishing one ends the call without any
     * callback.
     */
    public static void login(WeakReference<? extends Activity> ref, final JVerifyCallBack callBack) {
        Activity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!JVerificationInterface.checkVerifyEnable(activity)) {
            callBack.goPhoneLogin();
            return;
        }
        JVerificationInterface.loginAuth(activity, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // For example, 6000 passes content on as the login token, 6002 reports a cancel,
                // and any other code falls back to goPhoneLogin.
                if (code == CODE_LOGIN_SUCCESS) {
                    callBack.jVerifySuccess(content);
                } else if (code == CODE_LOGIN_CANCEL) {
                    callBack.jVerifyCancel();
                } else {
                    callBack.goPhoneLogin();
                }
            }
        });
    }
}
