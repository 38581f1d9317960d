/*
 * Covers where the splash screen leads and the login screen's agreement dialog. A fresh start must
 * store the init record in Realm before its countdown opens the login screen. launch builds a new
 * splash, lets two seconds pass, then waits for either a started activity or a toast, and returns
 * the class name or the toast text. The stored-session test edits the saved session and user step
 * by step and launches after each edit. The agreement tests read the FIRST_START preference.
 */
package com.drarerix.sweetpp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.AgreementTipsDialog;
import com.drarerix.sweetpp.module.login.TPLoginActivity;
import com.drarerix.sweetpp.web.BrowserActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import app.client.data.model.bean.LoginResult;
import app.config.data.model.CallInfo;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import io.realm.Realm;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** Launch to the login screen or, with a stored session, to the main screen; the agreement dialog and its links. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads the first CallInfo from the default Realm and returns null until the splash has stored
     * one.
     */
    private static CallInfo storedInit() {
        Realm realm = Realm.getDefaultInstance();
        CallInfo info = realm.where(CallInfo.class).findFirst();
        realm.close();
        return info;
    }

    /**
     * Idles first, so a dialog posted during setup is added. Returns null when no agreement dialog
     * is present, which the tests use to check that it closed or never showed.
     */
    private static AgreementTipsDialog agreement(TPLoginActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AgreementTipsDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AgreementTipsDialog).findFirst().orElse(null);
    }

    /**
     * Calls onClick on the clickable span at that index, as tapping that link would, and returns
     * the next activity the application recorded as started.
     */
    private static Intent clickLink(TextView text, int index) {
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[index].onClick(text);
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freshStartStoresInitAndOpensLogin() {
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = splash.get();
        awaitUntil(() -> storedInit() != null);
        assertFalse(storedInit().getBlogTypes().isEmpty());
        // Nothing is started while the countdown is still running, even though init is already
        // stored.
        assertNull(shadowOf(start).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().resume(); // the countdown starts again, once
        // One second before the pause plus two after it make three in total. The second read must
        // find nothing, so restarting the countdown must start only one login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TPLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());
    }

    /** The screen the splash opens; with auto-login, once the server has answered. */
    private static String launch() {
        // Resetting toasts keeps a toast from an earlier launch from being taken as this launch's
        // result.
        ShadowToast.reset();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to take
        // next.
        awaitUntil(() -> shadowOf(start).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
    }

    @Test
    public void storedSessionLogsInOnTheNextStart() {
        SeedLogin.login(1);
        assertEquals(MainActivity.class.getName(), launch()); // (a) the own profile, auto-login
        Realm realm = Realm.getDefaultInstance();
        // Deleting every UserInfo row leaves only the stored session for the next start to use.
        realm.executeTransaction(r -> r.delete(UserInfo.class));
        realm.close();
        assertEquals(MainActivity.class.getName(), launch()); // (c) the session alone
        // The current user is loaded again from the session; 20001 is seed user 1's id.
        assertEquals("20001", UserApi.getCurrentUser().getUserId());

        LoginResult session = UserApi.getLoginResult();
        // Both the session and the stored user get the token "expired", so the server must reject
        // the auto-login.
        session.token = "expired";
        UserApi.saveLoginResult(session);
        UserInfo me = UserApi.getCurrentUser();
        me.token = "expired";
        UserApi.saveUserInfo(me);
        assertEquals(TPLoginActivity.class.getName(), launch()); // the failed auto-login opens the login screen
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The token is still expired, yet main opens, which shows that no server login is tried
        // for this autoLogin value.
        me.autoLogin = 2;
        UserApi.saveUserInfo(me);
        assertEquals(MainActivity.class.getName(), launch()); // (b) no auto-login: main at once
    }

    @Test
    public void agreeIsRememberedDisagreeFinishes() {
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        AgreementTipsDialog dialog = agreement(login);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.tv_agree).performClick();
        assertNull(agreement(login));
        // Passing true as the default means a missing key would fail the check; agreeing must
        // store false.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.FIRST_START, true));
        // A new login screen with the flag stored shows no dialog.
        assertNull(agreement(Robolectric.buildActivity(TPLoginActivity.class).setup().get()));

        // Setting the flag back to true makes the next login screen show the dialog again.
        PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.FIRST_START, true);
        TPLoginActivity again = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        agreement(again).getView().findViewById(R.id.tv_disagree).performClick();
        assertNull(agreement(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheBrowser() {
        TPLoginActivity login = Robolectric.buildActivity(TPLoginActivity.class).setup().get();
        Intent policy = clickLink(agreement(login).tv_clause_content, 0);
        assertEquals(BrowserActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://site.example/help/policy.html", policy.getStringExtra("url"));

        // This is the second link in the login screen's own agreement text. Its url carries a _t
        // parameter, so only the prefix is compared.
        Intent privacy = clickLink(login.findViewById(R.id.tv_agreement), 1);
        assertTrue(privacy.getStringExtra("url").startsWith("https://agreements.example/help/privacy.php?_t="));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, privacy).setup().get();
        // The browser must load exactly the url extra it was started with.
        assertEquals(privacy.getStringExtra("url"), ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(browser.webView)).getLastLoadedUrl());
    }
}
