/*
 * Lets a user who signed in through WeChat or QQ pick a gender and then finishes the registration.
 * init reads the third-party identity, the stored device token and the cached login. The radio
 * group records the choice in gender. On the start button, updateUserInfo sends the profile
 * update, then fetches the user profile with the login token, opens the main screen and queues any
 * returned red packet before this screen finishes.
 */
package com.drarerix.sweetpp.module.login;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.modellib.data.model.QQUserInfo;
import com.drarerix.modellib.data.model.TPUserInfo;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.modellib.data.model.WXUserInfo;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import app.client.data.model.bean.LoginResult;
import lib.app.core.data.model.UserInfo;
import core.app.data.net.callback.ApiCallback2;
import app.nav.Navigator;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class CompleteInfoActivity extends BaseActivity{

    /**
     * Key for the serialized TPUserInfo extra; only the WXUserInfo and QQUserInfo subtypes are
     * read from it.
     */
    public static final String EXTRA_USER_INFO = "userInfo";
    public static final int REQUEST_CODE = 2035;
    @BindView(R.id.rb_male)
    public RadioButton rb_male;
    @BindView(R.id.rb_female)
    public RadioButton rb_female;
    @BindView(R.id.rg_gender)
    public RadioGroup rg_gender;
    @BindView(R.id.tv_3)
    public TextView tv_3;
    @BindString(R.string.gender_def)
    public String def;
    @BindString(R.string.gender_male)
    public String male;
    @BindString(R.string.gender_female)
    public String female;
    /**
     * 0 means nothing chosen yet, 1 is male and 2 is female; only the radio group listener sets
     * it, and updateUserInfo refuses to send 0.
     */
    public int gender = 0;
    /**
     * openId stays "" and nickname stays null when no extra arrives or it is another subtype; both
     * are sent as they are.
     */
    public String openId = "", deviceToken, nickname;
    public LoginResult mLoginResult;
    public LoadingDialog2 mLoadingDialog;
    /**
     * Kept here because the flatMap passes on only the UserInfo; onSuccess reads it to decide
     * whether to show a red packet.
     */
    public UserUpdateResp redPacketResp;//注册红包

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void init() {
        setTitle(R.string.complete_base_info);
        Intent intent = getIntent();
        TPUserInfo userInfo = (TPUserInfo) intent.getSerializableExtra(EXTRA_USER_INFO);
        if (userInfo != null) {
            if (userInfo instanceof WXUserInfo) {
                WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
                openId = wxUserInfo.openid;
                nickname = wxUserInfo.nickname;
            } else if (userInfo instanceof QQUserInfo) {
                QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
                openId = qqUserInfo.openid;
                nickname = qqUserInfo.nickname;
            }
        }
        // Falls back to "" when no token was stored, so the update call never gets null for it.
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        // Null means there is no valid session, and updateUserInfo then sends the user back to the
        // third-party login screen.
        mLoginResult = UserApi.getLoginResult();
    }

    @Override
    public void initView() {
        mLoadingDialog = new LoadingDialog2(this);
        // The fromHtml overload with a mode flag exists only from API 24 (N); older devices use
        // the one-argument form. The prompt marks in colour that the gender can't be changed
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）"));
        }
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Other ids leave gender as it was; for example, tapping rb_female sets it to 2.
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = 1;
                        break;
                    case R.id.rb_female:
                        gender = 2;
                        break;
                }
            }
        });
    }

    private void showGenderConfirmTip() {
        new AlertDialog.Builder(this).setTitle(R.string.tip)
                .setMessage(R.string.gender_confirm_tip)
                .setPositiveButton(R.string.iknow, null).show();
    }

    /**
     * The session check and the gender check run before the loading dialog is shown, so an early
     * return never leaves it open. The profile fetch runs only after the update succeeds.
     */
    private void updateUserInfo() {
        if (mLoginResult == null) {
            ToastUtil.showRes(R.string.login_invalid);
            Navigator.openTPLogin(CompleteInfoActivity.this);
            finish();
            return;
        }
        if (gender == 0) {
            ToastUtil.show(getString(R.string.complete_sex_hint));
            return;
        }
        mLoadingDialog.show();
        UserApi.updateUserInfo(openId, "", gender, nickname, deviceToken, "").flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
            @Override
            public SingleSource<UserInfo> apply(UserUpdateResp updateResp) throws Exception {
                redPacketResp = updateResp;
                return UserApi.getUserInfo(mLoginResult.getToken());
            }
        }).subscribe(new ApiCallback2<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mLoadingDialog.dismiss();
                // Main is opened before finish, while this activity is still alive; the red
                // packet is handed to it and shows when it resumes.
                Navigator.openMain(CompleteInfoActivity.this);
                if (redPacketResp != null && redPacketResp.redpacket != null) {
                    new RedPacketDialog().setRedOpened(false).setRedPacket(redPacketResp.redpacket)
                            .showOnMain();
                }
                finish();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Only btn_start is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.btn_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                updateUserInfo();
                break;
        }
    }

}
