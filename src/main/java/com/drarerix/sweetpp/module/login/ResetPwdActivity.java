/*
 * Screen for resetting a password with a phone verification code. The send-code link and the
 * commit button share one click handler, which first checks the phone number. It then either asks
 * the presenter to send a code, or checks the code and both password fields before asking the
 * presenter to reset. The loading dialog is shown before each request and dismissed by the
 * StateView callbacks, which also start the resend countdown or close the screen.
 */
package com.drarerix.sweetpp.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.widget.LoadingDialog;
import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.main.client.login.presenter.ResetPwdPresenter;
import app.ui.view.StateView;
import app.core.module.util.SendCodeTimer;

public class ResetPwdActivity extends BaseActivity implements StateView {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_pwd_new)
    public EditText et_pwd_new;
    @BindView(R.id.et_pwd_sure)
    public EditText et_pwd_sure;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;
    public LoadingDialog loadingDialog;
    public ResetPwdPresenter presenter;
    /**
     * Counts down 60 000 ms in 1 000 ms steps on the send-code view. It is created in init and
     * started from showLoading.
     */
    public SendCodeTimer countDownTimer;

    /**
     * Used as the code-sent result rather than as a loading start: it dismisses the dialog, starts
     * the resend countdown and toasts success.
     */
    @Override
    public void showLoading() {
        loadingDialog.dismiss();
        countDownTimer.start();
        ToastUtil.showRes(R.string.send_success);
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showText(msg);
    }

    /**
     * Used as the reset-succeeded result: after the toast the screen closes.
     */
    @Override
    public void hideStateLoading() {
        ToastUtil.showRes(R.string.str_pwd_reset_success);
        finish();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this, R.string.str_requesting);
        presenter = new ResetPwdPresenter(this);
        countDownTimer = new SendCodeTimer(this, 1000 * 60, 1000, tv_send_code);
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("忘记密码");
        setBack();
    }

    @OnClick({R.id.btn_commit, R.id.tv_send_code})
    public void commit(View v) {
        String phone = et_phone.getText().toString().trim();
        // Only the length is checked, so any trimmed input of 11 or more characters passes, on
        // both the commit path and the send-code path.
        if (phone.length() < 11) {
            ToastUtil.showRes(R.string.input_correct_phone_please);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_commit:
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showRes(R.string.input_correct_verifycode_please);
                    // Using break rather than return leaves the switch without sending a request,
                    // so the dialog is never shown after a failed check.
                    break;
                }
                String nPwd = et_pwd_new.getText().toString();
                // The new password needs at least 6 characters. For example, "12345" is rejected
                // here, before the match check runs.
                if (nPwd.length() < 6) {
                    ToastUtil.showRes(R.string.input_correct_password_please);
                    break;
                }
                String confirmPwd = et_pwd_sure.getText().toString();
                if (!nPwd.equals(confirmPwd)) {
                    ToastUtil.showRes(R.string.input_password_not_same);
                    break;
                }
                loadingDialog.show();
                presenter.resetPassword(phone, code, nPwd);
                break;
            case R.id.tv_send_code:
                loadingDialog.show();
                presenter.sendCode(phone);
                break;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.onFinish();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
