package com.drarerix.sweetpp.thirdparty.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.drarerix.modellib.data.model.QQUserInfo;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.base.common.util.ToastUtil;

/**
 * Screen with no content view for one QQ login or share request (extras as for WXActionActivity).
 * A login asks QQ to sign in, then fetches the user's QQ profile, and returns RESULT_OK with the
 * user info under "userInfo". A share is not sent: it ends in its failure message.
 */
public class QQActionActivity extends AppCompatActivity {

    public static final String SCOPE_ALL = "all";

    public Tencent tencent;

    /** Closes the screen with the message of an error or a cancel. */
    private abstract class Listener implements IUiListener {
        private final int errorText;

        Listener(int errorText) {
            this.errorText = errorText;
        }

        @Override
        public void onError(UiError error) {
            Log.e("QQActionActivity", String.format("qq auth error, errorCode: %s, msg: %s",
                    error.errorCode, error.errorMessage));
            ToastUtil.show(errorText);
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtil.show(R.string.auth_cancel);
            finish();
        }
    }

    /** The sign-in's answer: the open id and the token, with which the profile is fetched. */
    public final IUiListener loginListener = new Listener(R.string.login_failed) {
        @Override
        public void onComplete(Object response) {
            final JSONObject login = (JSONObject) response;
            tencent.setOpenId(login.optString("openid"));
            tencent.setAccessToken(login.optString("access_token"), login.optString("expires_in"));
            new UserInfo(QQActionActivity.this, tencent.getQQToken()).getUserInfo(new Listener(R.string.auth_failed) {
                @Override
                public void onComplete(Object response) {
                    JSONObject profile = (JSONObject) response;
                    // A reply that arrives normally can still carry its own error code.
                    if (profile.optInt("ret", -1) != 0) {
                        onError(new UiError(profile.optInt("ret", -1), profile.optString("msg"), null));
                        return;
                    }
                    QQUserInfo userInfo = new QQUserInfo();
                    userInfo.openId = login.optString("openid");
                    userInfo.nickName = profile.optString("nickname");
                    userInfo.avatar = profile.optString("figureurl_qq_2");
                    userInfo.afterParse();
                    setResult(Activity.RESULT_OK, new Intent().putExtra("userInfo", userInfo));
                    finish();
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int action = getIntent().getIntExtra(WXActionActivity.KEY_ACTION, WXActionActivity.ActionType.ACTION_LOGIN);
        if (action != WXActionActivity.ActionType.ACTION_LOGIN) {
            ToastUtil.show(R.string.share_failed);
            finish();
            return;
        }
        String appId = getIntent().getStringExtra(WXActionActivity.KEY_APP_ID);
        tencent = Tencent.createInstance(TextUtils.isEmpty(appId) ? "YOUR_QQ_APP_ID" : appId, getApplicationContext());
        tencent.login(this, SCOPE_ALL, loginListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ's sign-in screen answers here; the SDK hands its answer to the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }
}
