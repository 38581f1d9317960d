/*
 * Registration screen that validates phone, code and password, then registers and branches on
 * completion flags. A send-code tap requests a verification code and, on success, starts a
 * countdown tied to the send button. After registering, a LoginResult needing completion jumps to
 * the complete-info screen and ends the chain empty. Otherwise the user is loaded, and the screen
 * either goes to main or, when that user still needs completion, updates the profile, reloads the
 * user and goes to main, showing a red-packet dialog if the update returned one. Going back opens
 * the phone login screen first.
 */
package com.drarerix.sweetpp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.login.RedPacketDialog;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import lib.app.core.data.model.UserInfo;
import app.client.data.model.bean.LoginResult;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.net.response.BaseResponse;
import app.nav.Navigator;
import app.core.module.util.SendCodeTimer;
import app.data.UserApi;
import app.core.module.account.RegisterApi;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vert_code)
    EditText etVertCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Created in init; onDestroy and the send-code success callback both use it, so init must run
     * first.
     */
    private SendCodeTimer countDownTimer;
    /**
     * Written inside registerAndLogin's flatMap and read later in its success callback.
     */
    private UserUpdateResp userUpdateResp;
    /**
     * Read once in initView with an empty-string default, and sent with both the register and the
     * update-user requests.
     */
    private String deviceToken;
    private LoadingDialog2 progressDialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.register));
        progressDialog = new LoadingDialog2(this);
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
    }

    @Override
    public void onClick(View v) {
        // Every click passed to this override is treated as a back press.
        onBackPressed();
    }

    @Override
    public void init() {
        // 60 * 1000 = 60000 ms total, ticking every 1000 ms, so the send button counts through 60
        // one-second steps.
        countDownTimer = new SendCodeTimer(this, 60 * 1000, 1000, tvSendCode);
    }

    @Override
    public void onBackPressed() {
        // The login screen is opened before super finishes this one.
        Navigator.openLoginPhone(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // init sets the timer, so it must have run before destroy.
        countDownTimer.onFinish();
        super.onDestroy();
    }

    public void onRegisterClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        // The phone check is length only: after trimming, a 10-character entry is rejected and any
        // 11 or more are accepted.
        if (phone.length() < 11) {
            ToastUtil.showRes(R.string.input_correct_phone_please);
            return;
        }
        String vertcode = etVertCode.getText().toString().trim();
        if (vertcode.length() < 1) {
            ToastUtil.showRes(R.string.input_correct_verifycode_please);
            return;
        }
        // Not trimmed, so spaces count toward the minimum of 6.
        String password = etPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtil.showRes(R.string.input_correct_password_please);
            return;
        }
        progressDialog.show();
        RegisterApi.register(phone, vertcode, password, deviceToken)
                .flatMapMaybe(new Function<LoginResult, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginResult loginResult) throws Exception {
                        // Maybe.empty completes the chain without calling the success consumer, so
                        // this branch must dismiss the dialog itself.
                        if (loginResult.getNeedComplete() == 1) {
                            Navigator.openCompleteInfo(RegisterActivity.this);
                            finish();
                            progressDialog.dismiss();
                            return Maybe.empty();
                        }
                        // Converts the Single to a Maybe so both branches return the same type.
                        return UserApi.getUserInfo(loginResult.getUserId()).toMaybe();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // A second completion check, this time on the loaded user rather than the
                        // register result.
                        if (userInfo.getNeedComplete() == 1) {
                            // The nickname is passed as an empty string.
                            registerAndLogin(userInfo.getPhone(), "", userInfo.getUserId());
                        } else {
                            Navigator.openMain(RegisterActivity.this);
                            finish();
                        }
                        // registerAndLogin runs asynchronously, so this dismiss hides the dialog
                        // while its update is still in flight; its own callbacks dismiss again.
                        progressDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showText(throwable.getMessage());
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Updates the user with the given phone, nickname and stored device token, then reloads the
     * user by the caller's userId rather than anything from the update reply.
     */
    private void registerAndLogin(final String phone, String nickname, final String userId) {
        UserApi.updateUserInfo(phone, "", 1, nickname, deviceToken, "")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp userUpdateResp) throws Exception {
                        // The lambda parameter shadows the field, so the qualified form is needed
                        // to store the reply for onSuccess.
                        RegisterActivity.this.userUpdateResp = userUpdateResp;
                        return UserApi.getUserInfo(userId);
                    }
                })
                .subscribe(new ApiCallback2<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        progressDialog.dismiss();
                        Navigator.openMain(RegisterActivity.this);
                        // The dialog appears only when the update reply and its red packet are
                        // both non-null; it is shown after main has been opened.
                        if (userUpdateResp != null && userUpdateResp.redPacket != null) {
                            new RedPacketDialog()
                                    .setRedOpened(false)
                                    .setRedPacket(userUpdateResp.redPacket)
                                    .showOnMain();
                        }
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On error the screen stays open and no navigation happens.
                        ToastUtil.showText(errorMsg);
                        progressDialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.tv_send_code)
    public void onViewClicked() {
        String phone = etPhone.getText().toString().trim();
        // Same 11-character minimum as in onRegisterClicked.
        if (phone.length() < 11) {
            ToastUtil.showRes(R.string.input_correct_phone_please);
            return;
        }
        progressDialog.show();
        UserApi.sendVerifyCode(1, phone)
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the button ready for another try.
                        countDownTimer.start();
                        ToastUtil.showRes(R.string.send_success);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showText(errorMsg);
                        progressDialog.dismiss();
                    }
                });
    }

}
