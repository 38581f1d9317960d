/*
 * Tests the card-browsing tab, SignFragment, opened as the second bottom tab of MainActivity for
 * seed user 1. open() taps the tab, takes fragment 1, waits for the first cards and then idles so
 * the front card's view holder is laid out. Every action targets the front card at adapter
 * position 0, read through front() and card(). opened() pops the next started activity, checks
 * that it is the profile screen and returns its user id.
 */
package com.drarerix.sweetpp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Taps.tap;
import static testsupport.Taps.tapInDialog;
import static testsupport.Taps.tapListItem;
import static testsupport.Taps.tapPositive;

import android.content.Intent;
import android.view.View;

import app.data.UserApi;
import app.video.VideoPlayer;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;
import testsupport.Taps;

/** Browsing the cards: like, video and sound, report, blacklist, the profile. */
@RunWith(RobolectricTestRunner.class)
public class SignTabTest {
    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity main;
    private SignFragment sign;

    private String front() {
        return sign.adapter.getData().get(0).user.getUserId();
    }

    private View card(int id) {
        return sign.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void open() {
        SeedLogin.login(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.bottomNavigation.getTabAt(1).view);
        sign = (SignFragment) main.fragments[1];
        awaitUntil(() -> sign.adapter != null && !sign.adapter.getData().isEmpty());
        Taps.idle();
    }

    private String opened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(FriendDetailsActivity.EXTRA_FRIEND_ID);
    }

    @Test
    public void cardsGoByNextUntilTheDeckIsEmpty() {
        open();
        // The first page holds 20 of the 29 other seed users.
        assertEquals(20, sign.adapter.getData().size());
        assertEquals(View.VISIBLE, sign.sign_buttn.getVisibility());
        String first = front();
        tap(sign.next);
        // next removes the front card from the data rather than just hiding it.
        assertFalse(sign.adapter.getData().stream().anyMatch(i -> i.user.getUserId().equals(first)));
        while (!sign.adapter.getData().isEmpty()) tap(sign.next);
        // Once the deck is empty the failure tip appears, which may take a moment, and the sign
        // button is hidden.
        awaitUntil(() -> sign.sgin_fail_tips.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sign.sign_buttn.getVisibility());
    }

    @Test
    public void theNextCardsFollowTheFirstTwentyWithoutAGap() {
        open();
        Set<String> seen = new HashSet<>();
        // Stops with two cards left, by which point the next page has been requested. page above
        // 20 means that page has arrived. Collecting 29 distinct ids proves that no user between
        // the pages was skipped.
        while (sign.adapter.getData().size() > 2) {
            seen.add(front());
            tap(sign.next);
        }
        awaitUntil(() -> sign.page > 20); // the next page is in
        sign.adapter.getData().forEach(i -> seen.add(i.user.getUserId()));
        assertEquals(29, seen.size()); // all the other seed users
    }

    @Test
    public void likeFollowsAndOpensTheProfileAndTheDataOpensItToo() {
        open();
        String liked = front();
        // Liking both follows the user and opens the profile. The follow is then confirmed by the
        // toast and on the server.
        tap(sign.like);
        assertEquals(liked, opened());
        awaitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, await(UserApi.getUserDetails(liked)).values().get(0).getFollowState());
        tap(card(R.id.sgin_data));
        assertEquals(liked, opened());
    }

    @Test
    public void videoPausesAndPlaysAndSoundIsRemembered() {
        open();
        assertEquals(View.VISIBLE, card(R.id.sgin_videoView).getVisibility());
        awaitUntil(() -> VideoPlayer.getInstance().player.isPlaying());
        tap(card(R.id.sgin_videoView));
        assertFalse(VideoPlayer.getInstance().player.isPlaying());
        assertEquals(View.VISIBLE, card(R.id.sgin_play).getVisibility());
        tap(card(R.id.sgin_play));
        assertTrue(VideoPlayer.getInstance().player.isPlaying());
        assertEquals(View.GONE, card(R.id.sgin_play).getVisibility());
        // The sound setting defaults to false when unset. One tap must flip the stored value,
        // whatever it was.
        boolean sound = PropertiesUtil.getInstance().getBoolean("sound", false);
        tap(card(R.id.sgin_sound));
        assertEquals(!sound, PropertiesUtil.getInstance().getBoolean("sound", false));
    }

    @Test
    public void reportAndBlacklistReachTheServer() {
        open();
        String target = front();
        tap(card(R.id.sgin_nolike));
        tapInDialog("举报");
        tapListItem(1);
        awaitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> report = standIn.server.reports().get(0);
        // The three report fields are joined so that one assertion checks them all. They are
        // reporter 20001, the front card's user, and type 2 for list item 1.
        assertEquals("20001 " + target + " 2", report.get("from") + " " + report.get("userid") + " " + report.get("type"));

        tap(card(R.id.sgin_nolike));
        tapInDialog("拉黑");
        // Blacklisting is confirmed through the dialog's positive button before the request is
        // sent.
        tapPositive();
        awaitUntil(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, await(UserApi.getUserDetails(target)).values().get(0).getBlacklistState());
    }
}
