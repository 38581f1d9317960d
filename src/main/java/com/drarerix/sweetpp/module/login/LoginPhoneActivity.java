/*
 * Signs a user in with a phone number and password. After input checks, the login result decides
 * the path. A new user goes through completeLogin, which sends a profile update, fetches the
 * profile, opens main and queues any red packet. Otherwise the profile is fetched, and a user who
 * is still flagged new also goes to completeLogin, while any other user opens main. Back and the
 * title click return to the third-party login screen.
 */
package com.drarerix.sweetpp.module.login;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.ui.login.RegisterActivity;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import lib.app.core.data.model.UserInfo;
import app.client.data.model.bean.LoginResult;
import core.app.data.net.ApiErrorHelper;
import core.app.data.net.callback.ApiCallback2;
import app.data.UserApi;
import app.client.main.login.LoginApi;
import app.nav.Navigator;

import io.reactivex.SingleSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_click_register)
    public TextView mTvClickRegister;
    @BindView(R.id.forget_password)
    public TextView mTvClickForget;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_password)
    public EditText mEtPassword;

    /**
     * Set in initView, "" when none is stored; it is sent with both the login and the profile
     * update.
     */
    public String deviceToken;
    public LoadingDialog2 mLoadingDialog;
    /**
     * Holds the update response across the flatMap so onSuccess can show its red packet.
     */
    public UserUpdateResp loginResp;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void init() {
    }


    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.phone_login));
        mTvClickForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvClickForget.getPaint().setAntiAlias(true);
        mTvClickRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvClickRegister.getPaint().setAntiAlias(true);
        mLoadingDialog = new LoadingDialog2(this);
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
    }


    /**
     * The third-party login screen is opened before super finishes this one, so back leads there.
     */
    @Override
    public void onBackPressed() {
        Navigator.openTPLogin(this);
        super.onBackPressed();
    }

    /**
     * Gives this click the same handling as the back key.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Finishes this screen, so back from register does not return here; the forgot-password path
     * keeps it open.
     */
    public void onClickRegister(View view) {
        Navigator.openActivity(this, RegisterActivity.class);
        finish();
    }

    public void onForgetPSClicked(View view) {
        Navigator.openActivity(this, ResetPwdActivity.class);
    }

    public void onLoginClicked(View view) {
        String username = mEtPhone.getText().toString().trim();
        // Only the length of the trimmed text is checked: "1380013800" (10 characters) is
        // rejected, and any 11 or more characters pass.
        if (username.length() < 11) {
            ToastUtil.showRes(R.string.input_correct_phone_please);
            return;
        }
        // Not trimmed, so spaces count toward the six-character minimum.
        String password = mEtPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtil.showRes(R.string.input_correct_password_please);
            return;
        }
        mLoadingDialog.show();
        Log.e("registerId", deviceToken);
        // flatMapMaybe lets a new user end the chain with no item: completeLogin takes over, and
        // the success Consumer below never runs for that case.
        LoginApi.login(username, password, deviceToken).flatMapMaybe(new Function<LoginResult, MaybeSource<UserInfo>>() {
            @Override
            public MaybeSource<UserInfo> apply(LoginResult loginResult) throws Exception {
                if (loginResult.getNewUser() == 1) {//新用户
                    completeLogin(loginResult.getUserId(), "", loginResult.getToken());
                    mLoadingDialog.dismiss();
                    return Maybe.empty();
                }
                return UserApi.getUserInfo(loginResult.getToken()).toMaybe();
            }
        }).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // The fetched profile can still flag a new user. That case is also sent through
                // completeLogin, which finishes this screen once it succeeds.
                if (userInfo.getNewUser() == 1) {//新用户
                    completeLogin(userInfo.getUserId(), "", userInfo.getToken());
                } else {
                    Navigator.openMain(LoginPhoneActivity.this);
                    finish();
                }
                mLoadingDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from both the login and the profile fetch arrive here; the message comes
                // from ApiErrorHelper and the screen stays open.
                Log.d("LoginPhoneActivity", "onError:code");
                ToastUtil.show(ApiErrorHelper.getErrorMessage(throwable));
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Takes the user id in the openId position, an empty nickname and the login token. It sends
     * gender 1, then fetches the profile with that token once the update succeeds.
     */
    private void completeLogin(String openId, final String nickname, final String token) {
        UserApi.updateUserInfo(openId, "", 1, nickname, deviceToken, "").flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
            @Override
            public SingleSource<UserInfo> apply(UserUpdateResp resp) throws Exception {
                loginResp = resp;
                return UserApi.getUserInfo(token);
            }
        }).subscribe(new ApiCallback2<UserInfo>() {
            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Main is opened and the red packet handed to it before finish, as in CompleteInfoActivity.
                mLoadingDialog.dismiss();
                Navigator.openMain(LoginPhoneActivity.this);
                if (loginResp != null && loginResp.redpacket != null) {
                    new RedPacketDialog().setRedOpened(false).setRedPacket(loginResp.redpacket)
                            .showOnMain();
                }
                finish();
            }
        });
    }
}
