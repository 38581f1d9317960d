/*
 * Login screen offering login through the WX and QQ action activities, one-tap phone login through
 * the JVerification SDK, and a fallback phone-login screen. A third-party result arrives as a
 * user-info extra, through onActivityResult or a new intent. handleLoginIntent passes it to the
 * presenter's thirdPartyLogin, and the presenter answers through the TeamMemberView callbacks. On
 * start, init first tries a cached user or a saved login result. It then requests the phone-state
 * and storage permissions, compares what it observes with the stored permission state, and reports
 * a change to the presenter; showEmptyMembers then persists that state. The loading dialog is
 * shared by all these paths.
 */
package com.drarerix.sweetpp.module.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import com.yanzhenjie.permission.Permission;

import com.jverifylib.JVerifyUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.modellib.data.model.QQUserInfo;
import com.drarerix.modellib.data.model.TPUserInfo;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.modellib.data.model.WXUserInfo;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.AgreementTipsDialog;
import com.drarerix.sweetpp.thirdparty.qq.QQActionActivity;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;

import app.base.core.AppContext;
import app.svga.cache.DeviceUtils;
import app.base.lib.utils.PermissionHelper;
import app.base.lib.utils.StatusBarUtils;
import app.base.common.util.ToastUtil;
import app.nav.Navigator;
import app.main.client.login.presenter.TPLoginPresenter;
import app.ui.view.TeamMemberView;
import app.data.UserApi;
import app.core.ui.util.StringUtil;
import app.client.data.model.bean.LoginResult;
import lib.app.core.data.model.UserInfo;
import app.main.data.net.callback.ApiCallback;
import app.main.widget.dialog.LoadingProgressDialog;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

public class TPLoginActivity extends BaseActivity implements TeamMemberView, JVerifyUtil.JVerifyCallBack {
    public static final String EXTRA_USER_INFO = "userInfo";
    public static final String EXTRA_LOGOUT = "logout";
    /**
     * Values for permissionState, which is the persisted, last reported state, and for
     * tempPermissionState, which is the state just observed.
     */
    public static final int PERMISSION_UNKNOWN = 0;
    public static final int PERMISSION_GRANTED = 1;
    public static final int PERMISSION_DENIED = 2;
    public TPLoginPresenter presenter;
    public LoadingProgressDialog loadingDialog;
    public String userName;
    public String userId;
    public String deviceToken;
    public boolean firstStart;
    /**
     * 0 means no logout. It is set from the logout extra on every handled intent, and a non-zero
     * value stops init from logging in automatically.
     */
    public int logoutType = 0;
    /**
     * Kept from updateUser so that the login success callback can read its red packet.
     */
    public UserUpdateResp updateResp;
    /**
     * Request code of a failed permission request. The value 1 makes the next onResume re-check
     * the device id once and reset this field to 0.
     */
    public int resumeAction;
    public int permissionState;
    public int tempPermissionState;
    /**
     * True on first start when nothing is cached, so the first successful permission check reports
     * the state even if it has not changed.
     */
    public boolean pendingPhoneLogin;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        // An intent carrying third-party user info is handled here, and all the start-up logic
        // below is skipped, including the permission request.
        if (!handleLoginIntent(getIntent())) {
            UserInfo userInfo = UserApi.getCachedUser();
            // Any logout extra ends init early. Only a kick-out also shows a notice dialog, with
            // an empty string formatted into its content.
            if (logoutType != 0) {
                if (logoutType == StatusCode.KICKOUT.getValue()) {
                    EasyAlertDialogHelper.showOneButtonDiolag(this,
                            getString(R.string.kickout_notify),
                            String.format(getString(R.string.kickout_content), ""),
                            getString(R.string.ok), true, null);
                }
                return;
            }
            LoginResult result = null;
            if (userInfo != null) {
                // A cached new user finishes registration through doLogin, which finishes this
                // activity on success; an existing one goes straight to main.
                if (userInfo.getIsNew() == 1) {
                    doLogin(userInfo.getOpenId(), "", userInfo.getToken());
                } else {
                    Navigator.openMain(this);
                    finish();
                }
            } else {
                // When there is no cached user, a saved login result marked as new also registers
                // through doLogin. An existing one does nothing here, so the user stays on this
                // screen.
                result = UserApi.getLoginResult();
                if (result != null && result.getIsNew() == 1) {
                    doLogin(result.getUserId(), "", result.getToken());
                }
            }
            // Example: first start, no cached user or result and no logout make isNeedLogin true.
            // pendingPhoneLogin is then set, and the granted-permission path reports the state
            // even when it is unchanged.
            boolean isNeedLogin = result == null && userInfo == null && logoutType == 0;
            permissionState = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PERMISSION_STATE, PERMISSION_UNKNOWN);
            pendingPhoneLogin = firstStart && isNeedLogin;
            // On success the device id is checked. On failure the request code is stored in
            // resumeAction, and a denied state is reported unless it is already stored.
            PermissionHelper.requestWithFail(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    checkTokenAndProceed();
                }
            }, new PermissionHelper.RequestFailCallback() {
                @Override
                public void onRequestFail(int requestCode) {
                    resumeAction = requestCode;
                    proceedWithoutToken();
                }
            }, new String[]{Manifest.permission.READ_PHONE_STATE}, Permission.Group.STORAGE);
        }
    }


    @Override
    public void initView() {
        // init reads presenter, deviceToken and firstStart, which are only set in this method, so
        // this method must run before init.
        loadingDialog = new LoadingProgressDialog(this, R.string.str_requesting);
        isStatusBarTextBlack = false;
        StatusBarUtils.setColor(this, 0);
        TextView agreementTips = findViewById(R.id.tv_agreement);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("注册即代表你同意\n");
        appendAgreementLinks(spanBuilder, Color.WHITE);
        agreementTips.setText(spanBuilder);
        agreementTips.setMovementMethod(LinkMovementMethod.getInstance());
        presenter = new TPLoginPresenter(this);
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        // firstStart defaults to true when the key was never stored. Here it only triggers the
        // agreement dialog; init combines it with the absence of a saved login to set
        // pendingPhoneLogin.
        firstStart = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.FIRST_START, true);
        if (firstStart) { //第一次起动，弹出隐私协议确认
            AgreementTipsDialog.show(this);
        }
    }

    /**
     * Appends the two agreement titles between the bracket characters, each wrapped in its own
     * clickable span in the given color. The spans cover only the titles, not the brackets or the
     * joining text.
     */
    public void appendAgreementLinks(SpannableStringBuilder spanBuilder, @ColorInt int color) {
        SpannableString userProtocol = new SpannableString("用户协议");
        SpannableString userPrivacy = new SpannableString("用户隐私权政策");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after a title out of its link.
        userProtocol.setSpan(createAgreementSpan(color), 0, userProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacy.setSpan(createPrivacySpan(color), 0, userPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append("《").append(userProtocol).append("》与《").append(userPrivacy).append("》");

    }

    @NonNull
    private ClickableSpan createAgreementSpan(@ColorInt final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Navigator.openBrowser(TPLoginActivity.this, "https://agreements.example/help/policy.html", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the paint's link color and underline; setting the color afterwards
                // overrides only the color, so the underline stays.
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }

    @NonNull
    private ClickableSpan createPrivacySpan(@ColorInt final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Any failure while building or opening this link is only logged.
                try {
                    String url = "https://agreements.example/help/privacy.php";
                    // NO_WRAP keeps the encoded package name on one line, so no line break lands
                    // inside the _t query value.
                    String encoded = Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP);
                    String query = String.format("%s?_t=%s", url, encoded);
                    Navigator.openBrowser(TPLoginActivity.this, query, null, true);
                } catch (Exception e) {
                    Log.e(TPLoginActivity.class.getName(), e.getMessage());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }

    /**
     * Marks the phone permission as denied, and reports it only when that differs from the stored
     * state; showEmptyMembers stores it afterwards.
     */
    private void proceedWithoutToken() {
        tempPermissionState = PERMISSION_DENIED;
        if (permissionState == tempPermissionState) {
            return;
        }
        presenter.reportPermissionState();
    }

    private void checkTokenAndProceed() {
        // a readable device id counts as the phone permission being granted
        String deviceId = DeviceUtils.getDeviceId(AppContext.getContext());
        if (!TextUtils.isEmpty(deviceId)) {
            tempPermissionState = PERMISSION_GRANTED;
        } else {
            tempPermissionState = PERMISSION_DENIED;
        }
        // Reports when the first-start flag is pending, or when a stored denial has turned into a
        // grant. Clearing pendingPhoneLogin makes that report happen once. A grant that is already
        // stored, or a new denial, is not reported here.
        if (pendingPhoneLogin || (permissionState == PERMISSION_DENIED && tempPermissionState == PERMISSION_GRANTED)) {
            pendingPhoneLogin = false;
            presenter.reportPermissionState();
        }
    }

    public void onWXLoginClicked(View view) {
        // Both third-party buttons use request code 10. onActivityResult does not check the
        // request code; it only looks for returned data.
        startActivityForResult(new Intent(this, WXActionActivity.class), 10);
    }

    public void onQQLoginClicked(View view) {
        startActivityForResult(new Intent(this, QQActionActivity.class), 10);
    }

    public void onRegisterClicked(View view) {
        if (JVerificationInterface.checkVerifyEnable(this)) {
            PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    checkTokenAndProceed();
                    loadingDialog.show();
                    // The activity is passed behind a WeakReference and also as the callback.
                    // Results come back through jVerifySuccess or jVerifyCancel.
                    JVerifyUtil.login(new WeakReference<>(TPLoginActivity.this), TPLoginActivity.this);
                }
            }, new String[]{Manifest.permission.READ_PHONE_STATE}, Permission.Group.STORAGE);
        } else {
            // When one-tap verification is not available, the user goes straight to the
            // phone-login screen and this screen closes.
            Navigator.openLoginPhone(this);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only request code 1 triggers the re-check. It is cleared first, so later resumes skip
        // it.
        if (resumeAction == 1) {
            resumeAction = 0;
            checkTokenAndProceed();
        }
    }

    @Override
    public void jVerifySuccess(String loginToken) {
        // Hands the one-tap token and the stored device token to the presenter. The dialog shown
        // at the click stays up until a view callback dismisses it.
        presenter.oneKeyLogin(loginToken, deviceToken);
    }

    @Override
    public void jVerifyCancel() {
        // runOnUiThread keeps the dismissal on the UI thread, whatever thread delivers the
        // callback. The null check covers a call made after onDestroy cleared the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void showEmptyMembers() {
        // Commits the observed permission state both in memory and in preferences, so the same
        // state is not reported again.
        permissionState = tempPermissionState;
        PropertiesUtil.getInstance().putInt(PropertiesUtil.SpKey.PERMISSION_STATE, tempPermissionState);
    }

    @Override
    public void goPhoneLogin() {
        // Same UI-thread posting and null check as jVerifyCancel, followed by the switch to the
        // phone-login screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Navigator.openLoginPhone(TPLoginActivity.this);
                finish();
            }
        });
    }

    @Override
    public void updateMember(int login, TPUserInfo userInfo) {
        loadingDialog.dismiss();
        LoginResult loginResult = UserApi.getLoginResult();
        if (login == 1) {
            if (userInfo != null) {
                if (userInfo instanceof WXUserInfo) {
                    WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
                    userId = wxUserInfo.openId;
                    userName = wxUserInfo.nickName;
                } else if (userInfo instanceof QQUserInfo) {
                    QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
                    userId = qqUserInfo.openId;
                    userName = qqUserInfo.nickName;
                }
            }
            doLogin(userId, userName, loginResult.getToken());
        } else {
            Navigator.openMain(this);
        }
        // finish runs at once in both branches, so this screen closes before doLogin's result
        // arrives.
        finish();
    }

    private void doLogin(final String openId, final String userName, final String pToken) {
        // updateUser and loginByToken run in sequence. The update response is stored in updateResp
        // before the token login starts, so the success callback can read it.
        UserApi.updateUser(openId, "", 1, userName, deviceToken, "")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp userUpdateResp) throws Exception {
                        updateResp = userUpdateResp;
                        return UserApi.loginByToken(pToken);
                    }
                }).subscribe(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                loadingDialog.dismiss();
                Navigator.openMain(TPLoginActivity.this);
                if (updateResp != null && updateResp.redPacket != null) {
                    // Handed to main, which shows it when it resumes.
                    new RedPacketDialog().setRedOpened(false)
                            .setRedPacket(updateResp.redPacket)
                            .showOnMain();
                }
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showText(msg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is treated as a possible login result. handleLoginIntent dismisses the
        // dialog again if the data carries no user info.
        if (data != null) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            handleLoginIntent(data);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // After this, the callbacks that check loadingDialog for null leave the dialog alone.
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs third-party handling and also overwrites logoutType.
        handleLoginIntent(intent);
    }

    private boolean handleLoginIntent(Intent intent) {
        TPUserInfo userInfo = (TPUserInfo) intent.getSerializableExtra(EXTRA_USER_INFO);
        // Overwritten from every intent, even one without user info. For example, a result intent
        // with no logout extra resets it to 0.
        logoutType = intent.getIntExtra(EXTRA_LOGOUT, 0);
        if (userInfo == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return false;
        }
        String openId;
        String nickName;
        String avatar;
        String unionId;
        String type;
        // Any user info that is not a WXUserInfo is cast to QQUserInfo. StringUtil.safe is applied
        // to each field before the fields go to the presenter.
        if (userInfo instanceof WXUserInfo) {
            WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
            openId = StringUtil.safe(wxUserInfo.openId);
            nickName = StringUtil.safe(wxUserInfo.nickName);
            avatar = StringUtil.safe(wxUserInfo.avatar);
            unionId = StringUtil.safe(wxUserInfo.unionId);
            type = "wx";
        } else {
            QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
            openId = StringUtil.safe(qqUserInfo.openId);
            nickName = StringUtil.safe(qqUserInfo.nickName);
            avatar = StringUtil.safe(qqUserInfo.avatar);
            unionId = StringUtil.safe(qqUserInfo.unionId);
            type = "qq";
        }
        presenter.thirdPartyLogin(userInfo, type, openId, nickName, avatar, 0, unionId, deviceToken);
        // Returning true once the login is handed to the presenter tells init to skip its
        // cached-login and permission logic.
        return true;
    }
}
