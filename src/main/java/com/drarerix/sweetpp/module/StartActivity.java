/*
 * Shows a full-screen splash, waits two seconds and then chooses the next screen from cached login
 * data. Each resume starts a server fetch and the countdown; pausing cancels the countdown, so
 * coming back restarts the full wait. When it ends, doLogin opens the main screen or the
 * third-party login screen, or runs a network login followed by a user-info fetch. Those callbacks
 * open the main or login screen and may show a red-packet dialog. On one device brand it also
 * registers for push and saves the returned token.
 */
package com.drarerix.sweetpp.module;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.login.RedPacketDialog;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import core.app.data.net.callback.ApiCallback2;
import app.config.data.model.CallInfo;
import app.client.data.model.bean.LoginResult;
import lib.app.core.data.model.UserInfo;
import app.data.FileDownloader;
import app.data.UserApi;
import app.nav.Navigator;
import shared.app.common.push.PushConfig;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * App闪屏页
 *
 * 主要用来加载配置中心并自动登录
 *
 */

public class StartActivity extends AppCompatActivity
{
    /**
     * Runs for 2000 ms in 1000 ms ticks; the ticks do nothing, and only the finish matters.
     */
    public CountDownTimer splashTimer = new CountDownTimer(2000, 1000 * 1)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
        }

        @Override
        public void onFinish()
        {
            doLogin();
        }
    };

    public LoadingDialog2 loadingDialog;
    public UserUpdateResp loginResp;//登录接口返回的数据
    /**
     * Read once in onCreate with an empty default; a token saved later by registerPush reaches
     * this field only in a later onCreate.
     */
    public String deviceToken;//token

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, the splash closes at once and skips all
        // setup below.
        if(!isTaskRoot())
        {
            finish();
            return;
        }
        loadingDialog = new LoadingDialog2(this);
        deviceToken = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.DEVICE_TOKEN, "");
        // Window features must be requested before setContentView, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);
        //注册push
        if (Build.BRAND.toLowerCase().contains("oppo"))
        {
            // Runs only when the lowercased device brand contains the tested string, so the
            // brand's casing does not matter.
            registerPush();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Only failures are handled here and logged under the GlobalBiz tag; the fetched result is
        // not used by this screen.
        FileDownloader.fetchUserFromServer().subscribe(new ApiCallback2<CallInfo>()
        {
            @Override
            public void onError(String errMessage)
            {
                Log.e("GlobalBiz", errMessage);
            }

        });

        // Called on every resume, so the splash countdown restarts each time; onPause cancels it.
        splashTimer.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancelling here keeps doLogin from firing while the screen is hidden.
        splashTimer.cancel();
    }

    /**
     * 自动登录逻辑判断
     */
    private void doLogin()
    {
        LoginResult loginResult = UserApi.getLoginResult();
        UserInfo userInfo = UserApi.getUserInfo();
        // A cached user takes precedence. A cached user with autoLogin 0 opens the main screen
        // with no network call, even if the cached login result allows auto-login.
        if(userInfo != null)
        {
            //假如自动登录
            if(userInfo.getAutoLogin() == 1)
            {
                // Passes an empty nickname; the id and access token come from the cached user.
                doLogin(userInfo.getUserId(), "", userInfo.getAccessToken());
            }
            //假如不自动登录
            else
            {
                Navigator.openMain(this);
            }
        }
        //假如自动登录
        else if(loginResult != null && loginResult.getAutoLogin() == 1)
        {
            doLogin(loginResult.getUserId(), "", loginResult.getAccessToken());
        }
        //第三方平台登录
        else
        {
            Navigator.openTPLogin(this);
        }
        // Runs in every branch, including right after the async login has started; its callbacks
        // open the next screen.
        finish();
    }
    /**
     * 注册push
     */
    public void registerPush()
    {
        // Does nothing when the push service reports no support on this device.
        if (PushManager.isSupportPush(this))
        {
            PushManager.getInstance().register(this, PushConfig.APP_ID, PushConfig.APP_KEY, new PushAdapter()
            {
                @Override
                public void onRegister(int code, String token)
                {
                    // Only code 0 counts as success, and only then is the token stored for the
                    // next launch.
                    if (code == 0)
                    {
                        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.DEVICE_TOKEN, token);
                    }
                    else
                    {
                        Log.e("StartActivity", "注册失败 code=" + code);
                    }
                }
            });
        }
    }

    /**
     * The nickname argument goes to login, while the call itself always passes "" in the second
     * and last positions.
     */
    private void doLogin(String userId, String nickname, String accessToken)
    {
        // The access token is not sent to login; it is used only for the user-info request that
        // follows.
        UserApi.login(userId, "", 1, nickname, deviceToken, "")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>()
                {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp user) throws Exception
                    {
                        // Kept so onSuccess can read redPacket.
                        loginResp = user;
                        // 拉取远程用户信息
                        return UserApi.requestUserInfo(accessToken);
                    }
                })
                .subscribe(new ApiCallback2<UserInfo>()
                {
                    @Override
                    public void onError(String errMsg)
                    {
                        ToastUtil.show(errMsg);
                        loadingDialog.dismiss();
                        // The splash has finished: the session is dropped and the login screen opens.
                        Navigator.startLogin(StartActivity.this, 0);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo)
                    {
                        loadingDialog.dismiss();
                        Navigator.openMain(StartActivity.this);
                        // The red packet is shown only when the login response arrived and carries
                        // one, and it is requested after the main screen is launched.
                        if (loginResp != null && loginResp.redPacket != null)
                        {
                            new RedPacketDialog()
                                    .setRedOpened(false)
                                    .setRedPacket(loginResp.redPacket)
                                    .showOnMain();
                        }
                        finish();
                    }
                });
    }
}
