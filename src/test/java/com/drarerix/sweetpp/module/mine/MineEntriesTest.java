/*
 * Starts screens from the mine tab's fragment and follows them. entry taps a view in fragments[4]
 * and asserts which activity was started. Each test logs a seeded user in, builds MainActivity and
 * taps the bottom tab at index 4 before using entry. The search screen is then tried with an
 * empty, an unknown and a padded id, and the share intent is run through WXActionActivity.
 */
package com.drarerix.sweetpp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Taps.tap;

import android.content.Intent;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.NameAuthActivity;
import com.drarerix.sweetpp.module.home.FriendDetailsActivity;
import com.drarerix.sweetpp.module.home.SearchActivity;
import com.drarerix.sweetpp.thirdparty.wx.ShareInfo;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** Search by id, real-name verification and share, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {
    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity main;

    private Intent entry(int id, Class<?> screen) {
        // The tab must be tapped first so that fragments[4] has a view to search. Without that,
        // getView returns null.
        tap(main.fragments[4].getView().findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void searchFindsAUserByIdAndTellsOfAnUnknownOne() {
        SeedLogin.login(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.bottomNavigation.getTabAt(4).view);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, entry(R.id.tv_search, SearchActivity.class)).setup().get();
        tap(search.btnSearch);
        assertEquals("请输入正确的用户ID", ShadowToast.getTextOfLatestToast());
        // An unknown id needs a server reply, so its toast is awaited. The padded id below is
        // accepted and opens the profile for the trimmed 20003.
        search.etUserid.setText("99999");
        tap(search.btnSearch);
        awaitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        search.etUserid.setText(" 20003 ");
        tap(search.btnSearch);
        awaitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20003", profile.getStringExtra(FriendDetailsActivity.EXTRA_FRIEND_ID));
    }

    @Test
    public void nameAuthOpensAndShareReportsThatWeChatTookNothing() {
        SeedLogin.login(2);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.bottomNavigation.getTabAt(4).view);
        entry(R.id.tv_name_auth, NameAuthActivity.class);
        Intent share = entry(R.id.tv_share, WXActionActivity.class);
        // The share target carries the logged-in user's id, 20002 for seeded user 2, as its userid
        // query value.
        ShareInfo info = (ShareInfo) share.getSerializableExtra(WXActionActivity.KEY_SHARE_INFO);
        assertEquals("https://site.example/help/invite.php?userid=20002", info.targetUrl);
        WXActionActivity wx = Robolectric.buildActivity(WXActionActivity.class, share).setup().get();
        // WXActionActivity fails the share during setup, shows the toast and finishes at once.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
    }
}
