/*
 * Checks the main screen's tab switching and its start-up sequence of notices. Each test launches
 * MainActivity for a seeded or freshly registered user, waits through shown for each dialog
 * fragment, taps its views, then reads ImServer's sent messages and the web layer's state. The
 * new-user test signs up through UserApi and RegisterApi and logs the IM SDK in before building
 * the activity, so the greeting dialog's sends can be observed. The IM-driven tests first reset
 * ImServer and Taps' last tap, so only their own messages and taps count.
 */
package com.drarerix.sweetpp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Taps.idle;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import app.client.data.model.bean.LoginResult;
import app.core.module.account.RegisterApi;
import app.data.UserApi;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.GreetDialog;
import com.drarerix.sweetpp.dialog.HeadTipsDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;
import standin.im.ImServer;
import testsupport.SeedLogin;
import testsupport.StandIn;
import testsupport.Taps;

/** The main screen: the tabs, the web layer and the start-up notices (greeting, avatar notice, full-screen page). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit needs the rule field to be public; the new-user test also reads the verification code
     * its server issued.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Blocks through awaitUntil until the fragment manager holds a fragment of the given type,
     * then returns the first match. Dialogs shown as fragments may be added after setup returns,
     * so checking once would fail.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        awaitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void eachTabShowsItsPage() {
        SeedLogin.login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Walking from tab 4 down to 0 means every tab, tab 0 included, is reached by selecting it
        // from another tab. After each selection exactly fragments[i] of the five is visible; at i
        // = 2, only fragments[2].
        for (int i = 4; i >= 0; i--) {
            main.bottomNavigation.getTabAt(i).select();
            idle();
            for (int k = 0; k < 5; k++) assertEquals(k == i, main.fragments[k].isVisible());
        }
    }

    @Test
    public void newUserIsGreetedThenToldOfTheAvatarThenShownTheGuide() {
        ImServer.reset();
        Taps.forgetLastTap();
        String mobile = "13800000031";
        await(UserApi.sendVerifyCode(1, mobile)).assertNoErrors();
        // The code is the one the server issued for this mobile, and the first emitted LoginResult
        // supplies the user id and token for the IM login.
        LoginResult login = await(RegisterApi.register(mobile, standIn.server.issuedCode(mobile), "secret1", "")).values().get(0);
        await(UserApi.getUserInfo(login.getToken())).assertNoErrors();
        NIMClient.getService(AuthService.class).login(new LoginInfo(login.getUserId(), login.getToken()));
        // The activity is built only once ImServer reports this account, so the greetings sent
        // from the dialog reach ImServer.
        awaitUntil(() -> login.getUserId().equals(ImServer.account()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        GreetDialog greet = shown(main, GreetDialog.class);
        idle();
        int offered = greet.greetAdapter.getData().size();
        assertTrue(offered > 1);
        // The first offered user is unchecked and remembered, so the test can assert that exactly
        // this user got no greeting.
        String left = greet.greetAdapter.getData().get(0).userInfo.userId;
        ((ViewGroup) greet.rv_greet.getChildAt(0)).findViewById(R.id.iv_check).performClick();
        idle();
        greet.btn_greet.performClick();
        idle();
        // There is one sent message per greeted user, so with one of N offered users unchecked, N
        // - 1 are expected; for example, 5 offered gives 4.
        List<String> greeted = ImServer.sent().stream().map(IMMessage::getSessionId).collect(Collectors.toList());
        assertEquals(offered - 1, greeted.size());
        assertFalse(greeted.contains(left));
        assertTrue(ImServer.sent().get(0).getAttachment().toJson(true).contains("say_hello"));

        // The avatar notice follows the greeting, and its first option opens the web layer on the
        // guide page.
        HeadTipsDialog head = shown(main, HeadTipsDialog.class);
        idle();
        head.ll_option.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, main.rl_web.getVisibility());
        assertEquals("https://site.example/help/guide.php", ((ShadowWebView) Shadow.extract(main.webView)).getLastLoadedUrl());
        main.iv_hide.performClick();
        assertEquals(View.GONE, main.rl_web.getVisibility());
    }

    @Test
    public void aGreetingWithoutGreetingTextsClosesWithoutSending() {
        ImServer.reset();
        Taps.forgetLastTap();
        SeedLogin.login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GreetDialog offered = shown(main, GreetDialog.class);
        idle();
        // The greeting texts are cleared on the shared greetInfo. A new dialog is then built from
        // it and the offered one dismissed, so the dialog under test sets itself up from info with
        // no texts.
        offered.greetInfo.spinnerItems = null;
        GreetDialog greet = new GreetDialog().setGreetInfo(offered.greetInfo);
        offered.dismiss();
        greet.show(main.getSupportFragmentManager(), null);
        idle();
        greet.btn_greet.performClick();
        idle();
        // The send click must close the dialog while ImServer's sent list stays empty.
        assertFalse(greet.isAdded());
        assertTrue(ImServer.sent().isEmpty());
    }
}
