/*
 * Exercises TPLoginActivity. It covers how the screen saves the answer to its phone-state
 * permission request and how its WeChat, QQ and phone buttons end. It also covers WeChat share
 * with bad and unusable arguments, a WeChat user handed back through onActivityResult, an expired
 * cached session, and the notice shown after an IM kick-out. answer feeds a permission result into
 * the activity, open builds the screen and discards the intents its setup queued, and startFor
 * taps a button and builds the activity that button started for a result.
 */
package com.drarerix.sweetpp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Ui.awaitStarted;
import static testsupport.Ui.awaitToast;
import static testsupport.Ui.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.client.data.model.bean.LoginResult;
import app.data.UserApi;
import com.drarerix.modellib.data.model.WXUserInfo;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.thirdparty.qq.QQActionActivity;
import com.drarerix.sweetpp.thirdparty.wx.ShareInfo;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import java.util.Arrays;
import lib.app.core.data.model.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.im.ImServer;
import testsupport.ImApp;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** The permission report, the sign-in services and WeChat share, the kick-out notice. */
@RunWith(RobolectricTestRunner.class)
public class TPLoginActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static int savedPermissionState() {
        // Reads the saved permission state, which is 0 when nothing has been saved yet.
        return PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PERMISSION_STATE, 0);
    }

    private static void answer(TPLoginActivity login, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // The request must include READ_PHONE_STATE. Every requested permission then gets the same
        // result.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // A grant is also applied to the application, so the app's own permission checks agree
        // with the result passed in.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Calls the activity's callback directly, using the request code the shadow recorded, as
        // the system would after the user answers.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void permissionAnswerIsReportedAndSaved() {
        answer(Robolectric.buildActivity(TPLoginActivity.class).setup().get(), PackageManager.PERMISSION_GRANTED);
        awaitUntil(() -> savedPermissionState() == TPLoginActivity.PERMISSION_GRANTED);

        // The first half granted the permission to the application, so it is denied again here
        // before the second activity sees a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        answer(Robolectric.buildActivity(TPLoginActivity.class).setup().get(), PackageManager.PERMISSION_DENIED);
        awaitUntil(() -> savedPermissionState() == TPLoginActivity.PERMISSION_DENIED);
    }

    /** The login screen, its permission request (answered by no one here) put aside. */
    private static TPLoginActivity open(Intent intent) {
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class, intent).setup().get();
        // Takes off the shadow's queues whatever setup started, both plainly and for a result, so
        // later lookups see only what the test's own taps start.
        shadowOf(login).getNextStartedActivity();
        shadowOf(login).getNextStartedActivityForResult();
        return login;
    }

    private static Activity startFor(TPLoginActivity login, int button, Class<? extends Activity> screen) {
        tap(login, button);
        // The button starts its screen for a result. That same intent is used to build the screen,
        // so it runs with the extras the login screen passed.
        return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void signInServicesEndInTheirMessages() {
        TPLoginActivity login = open(null);
        Activity wx = startFor(login, R.id.btn_wx_login, WXActionActivity.class); // the WeChat SDK finds no WeChat app
        awaitToast(R.string.login_failed);
        assertTrue(wx.isFinishing());
        // Resets the toasts so the QQ check cannot be satisfied by the WeChat failure toast, which
        // has the same text.
        ShadowToast.reset();
        Activity qq = startFor(login, R.id.btn_qq_login, QQActionActivity.class);
        awaitToast(R.string.login_failed);
        assertTrue(qq.isFinishing());
        tap(login, R.id.btn_phone_login); // no one-key login here: the phone login opens
        awaitStarted(login, LoginPhoneActivity.class);

        // A share action with no share info fails with the parameter-error toast. Adding a
        // web-page share for the timeline then ends in the share-failed toast.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), WXActionActivity.class)
                .putExtra(WXActionActivity.KEY_ACTION, WXActionActivity.ActionType.ACTION_SHARE);
        Robolectric.buildActivity(WXActionActivity.class, share).setup();
        awaitToast(R.string.param_error);
        ShareInfo page = new ShareInfo();
        page.type = ShareInfo.ShareContentType.TYPE_WEBPAGE;
        page.targetUrl = "https://site.example/";
        page.shareType = ShareInfo.ShareScene.SCENE_TIMELINE;
        Robolectric.buildActivity(WXActionActivity.class, share.putExtra(WXActionActivity.KEY_SHARE_INFO, page)).setup();
        awaitToast(R.string.share_failed);
    }

    @Test
    public void weChatUserFromTheSdkLogsIn() {
        TPLoginActivity login = open(null);
        WXUserInfo wx = new WXUserInfo();
        wx.openId = "wx-open-1";
        wx.nickName = "微信小白";
        // Hands a WeChat user to the result callback without running the WeChat activity. The
        // login that follows opens MainActivity and makes that nickname the current user's.
        login.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("userInfo", wx));
        awaitStarted(login, MainActivity.class);
        assertEquals("微信小白", UserApi.getCurrentUser().getNickname());
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedPacketDialog.showPending(main); // the new user's welcome packet, handed to the main screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof RedPacketDialog);
    }

    @Test
    public void cachedNewUserStaysWhenRegistrationFails() {
        SeedLogin.login(1);
        LoginResult session = UserApi.getLoginResult();
        // Seeds a logged-in user, then saves an expired token and marks the cached user as new.
        // The login screen's startup meets the failing session, shows the expired-login toast and
        // stays open.
        session.token = "expired";
        UserApi.saveLoginResult(session);
        UserInfo me = UserApi.getCurrentUser();
        me.newUser = 1;
        UserApi.saveUserInfo(me);
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        awaitToast("登录已失效，请重新登录");
        assertFalse(login.isFinishing());
    }

    @Test
    public void kickOutByTheImShowsTheNotice() {
        // Starts the app's main screen through ImApp, then has the IM server kick the session out.
        // Idling lets the kick-out handling run and start the login screen.
        ImApp.main(1);
        ImServer.kickOut();
        shadowOf(Looper.getMainLooper()).idle();
        TPLoginActivity login = ImApp.next(TPLoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The notice is the first AlertDialog among all shown dialogs. Its message is the
        // kickout_content string formatted with an empty argument.
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        TextView message = notice.findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.kickout_content, ""), message.getText().toString());
        // On this path the login screen requests no permission and starts nothing, and the saved
        // session has been cleared.
        assertNull(shadowOf(login).getLastRequestedPermission());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserApi.getLoginResult());
    }
}
