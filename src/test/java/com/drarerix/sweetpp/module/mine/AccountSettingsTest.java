/*
 * Follows two account flows from MainActivity's mine tab. Logging out from settings must end the
 * saved session, the cached user and the IM login, and route to TPLoginActivity with a cleared
 * task. Setting a login password walks through the form's checks before the new password logs in.
 * fromMine opens the mine tab and returns the intent a tapped entry started, and awaitLoginScreen
 * waits for the application to start the login screen.
 */
package com.drarerix.sweetpp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Ui.awaitToast;
import static testsupport.Ui.tap;
import static testsupport.Ui.type;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.client.data.model.bean.LoginResult;
import app.client.main.login.LoginApi;
import app.data.UserApi;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.StartActivity;
import com.drarerix.sweetpp.module.login.TPLoginActivity;
import com.drarerix.sweetpp.nim.NimManager;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.im.ImServer;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** Log out from settings and set a login password; both reached from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent fromMine(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // selectTab(4) followed by an idle looper puts the mine tab's views in place before the
        // entry is clicked.
        main.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent awaitLoginScreen() {
        // The login screen is started on the application's queue rather than the activity's, and
        // not at once. The test therefore polls with peek and only then takes the intent.
        awaitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TPLoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void logoutEndsTheSessionAndTheImLogin() {
        SeedLogin.login(1);
        LoginResult session = UserApi.getLoginResult();
        // Logs into the IM with the session's account and token, so there is an IM login for
        // logout to end. The IM server then reports account 20001.
        await(NimManager.createLoginObservable(session.getAccount(), session.getToken()));
        assertEquals("20001", ImServer.account());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromMine(R.id.tv_settings)).setup().get();
        tap(settings, R.id.tv_logout);
        assertTrue((awaitLoginScreen().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserApi.getLoginResult());
        assertNull(UserApi.getCurrentUser());
        assertNull(ImServer.account());

        // A new start after logout, given two seconds of main-looper time, leads to the login
        // screen again because no session is left.
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitLoginScreen(); // the next start does not log in again
    }

    /**
     * toast is a string resource id, a literal text, or null. Null skips the wait and is used when
     * the form is expected to pass.
     */
    private static void fill(SetPasswordActivity a, String password, String again, Object toast) {
        type(a, R.id.set_password, password);
        type(a, R.id.set_qr_password, again);
        tap(a, R.id.set_btn_qr);
        if (toast instanceof Integer) awaitToast((Integer) toast);
        else if (toast != null) awaitToast((String) toast);
    }

    @Test
    public void setPasswordChecksThenTheNewOneLogsIn() {
        SeedLogin.login(2);
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class, fromMine(R.id.tv_set_password)).setup().get();
        // The seeded user's phone number is shown with its middle digits masked.
        assertEquals("139****0002", a.set_phone.getText().toString());
        // Each call hits one check in turn: empty password, empty confirmation, a five-character
        // password, and entries that differ. The last call passes, and the screen sends the user
        // to login.
        fill(a, "", "", "请设置登录密码");
        fill(a, "newpass", "", "请再次输入登录密码");
        fill(a, "newpa", "newpa", R.string.input_correct_password_please);
        fill(a, "newpass", "newpas", "两次密码输入不一致");
        fill(a, "newpass", "newpass", null);
        awaitLoginScreen();

        // Seeded user 2's old password, 123456, now gives exactly one error, and the new one logs
        // in.
        assertEquals(1, await(LoginApi.login("13900000002", "123456", "")).errorCount());
        await(LoginApi.login("13900000002", "newpass", "")).assertNoErrors();
    }
}
