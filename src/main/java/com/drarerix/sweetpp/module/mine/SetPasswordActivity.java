/*
 * Lets the user choose a new login password, next to a masked form of the phone number passed as
 * the "data" extra. The confirm button validates both fields, shows a loading dialog and hands the
 * pair to SetPasswordPresenter. The presenter reports back through the RefreshView callbacks: a
 * failure dismisses the dialog and shows the message, while success dismisses it and opens login.
 * The dialog and presenter are created in init, and both the click path and the callback paths
 * depend on them.
 */
package com.drarerix.sweetpp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.nav.Navigator;
import app.ui.view.RefreshView;
import lib.app.main.mvp.presenter.SetPasswordPresenter;

public class SetPasswordActivity extends BaseActivity implements RefreshView {
    @BindView(R.id.set_password)
    public EditText set_password;
    @BindView(R.id.set_qr_password)
    public EditText set_qr_password;
    @BindView(R.id.set_phone)
    public TextView set_phone;


    public SetPasswordPresenter presenter;
    public LoadingDialog2 loadingDialog;

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onRequestFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @OnClick({R.id.set_btn_qr})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        String pwd, qrPwd;
        switch (view.getId()) {
            case R.id.set_btn_qr:
                pwd = set_password.getText().toString().trim();
                qrPwd = set_qr_password.getText().toString().trim();

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请设置登录密码");
                    return;
                }

                if (TextUtils.isEmpty(qrPwd)) {
                    ToastUtil.show("请再次输入登录密码");
                    return;
                }

                // The checks run in order: the first field empty, then the second field empty,
                // then either value shorter than six characters after trimming, then a mismatch.
                // For example, "abc12" typed twice fails here even though the two entries match.
                if (pwd.length() < 6 || qrPwd.length() < 6) {
                    ToastUtil.show(R.string.input_correct_password_please);
                    return;
                }

                if (!pwd.equals(qrPwd)) {
                    ToastUtil.show("两次密码输入不一致");
                    return;
                }

                loadingDialog.show();
                // Both values are passed even though they are equal by now. The dialog stays open
                // until onRequestFailed or onRefreshDone dismisses it.
                presenter.setPassword(pwd, qrPwd);
                break;
        }
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog2(this, R.string.str_requesting);
        presenter = new SetPasswordPresenter(this);

        String phone = getIntent().getStringExtra("data");
        // Mask the middle digits of the phone number
        if (!TextUtils.isEmpty(phone))
            set_phone.setText(String.format("%s****%s", phone.substring(0, 3), phone.substring(7, phone.length())));
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.set_password);
    }

    @Override
    public void onRefreshDone() {
        loadingDialog.dismiss();
        Navigator.startLogin(this, 0);
    }


}
