/*
 * Exercises the home list fragment inside MainActivity against the StandIn server after SeedLogin
 * logs in a seed user. open() builds MainActivity, keeps its controller for later pause and
 * resume, takes fragment 0 as the home list and waits for its first page. listed() reduces the
 * adapter rows to a set of user ids, so the paging and blacklist checks compare ids regardless of
 * order. The counts come from the seed data: 29 other users, 20 per list page and 5 per
 * recommended batch.
 */
package com.drarerix.sweetpp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Taps.idle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.config.data.entity.FollowListItem;
import app.config.data.entity.list.FriendItem;
import app.video.PlayerManager;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.youth.banner.Banner;
import core.app.data.api.RelationApi;
import io.realm.Realm;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.SeedLogin;
import testsupport.StandIn;
import testsupport.Taps;

/** The home list (refresh, paging end, banners), opening a user, the recommended strip. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept so a test can pause and resume the activity to check video playback.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NewFriendListFragment home;

    private void open() {
        Taps.forgetLastTap();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (NewFriendListFragment) main.fragments[0];
        awaitUntil(() -> home.friendAdapter != null && !home.friendAdapter.getData().isEmpty());
    }

    private Set<String> listed() {
        return home.friendAdapter.getData().stream().map(i -> i.followItem.getUserId()).collect(Collectors.toSet());
    }

    @Test
    public void listsTheOtherUsersEndsPagingAndDropsBlacklistedOnes() {
        SeedLogin.login(1);
        open();
        // User 1 is 20001, so the logged-in user never appears among the listed ids.
        assertEquals(20, listed().size()); // a page of the 29 other seed users
        assertFalse(listed().contains("20001"));
        assertFalse(home.mRefreshLayout.isRefreshing());
        // The first RecyclerView child is the header holding the banner, so user rows start at
        // child 1.
        assertTrue(((ViewGroup) home.mFriendRecycleView.getChildAt(0)).getChildAt(0) instanceof Banner);

        awaitUntil(() -> {
            // Scrolling to the last row on each poll keeps requesting pages until the end footer
            // shows. By then all 29 other users are listed: 20 in the first page and 9 in the
            // second.
            home.mFriendRecycleView.scrollToPosition(home.friendAdapter.getItemCount() - 1);
            View end = home.mFriendRecycleView.findViewById(R.id.brvah_load_more_load_end_view);
            return end != null && end.isShown();
        });
        assertEquals(29, listed().size());

        String blocked = home.recommendHeadView.recommendAdapter.getData().get(0).getUserId();
        // The first recommended user is blacklisted through the API. The refresh must then drop
        // that user from both the list and the recommended strip.
        await(RelationApi.addBlacklist(blocked)).assertNoErrors();
        home.onRefresh();
        awaitUntil(() -> !listed().contains(blocked));
        assertFalse(home.recommendHeadView.recommendAdapter.getData().stream().anyMatch(u -> u.getUserId().equals(blocked)));
    }

    @Test
    public void tappingAUserOpensTheProfile() {
        SeedLogin.login(2);
        open();
        // Runs pending layout so the rows exist before one is clicked.
        idle();
        FriendItem first = home.friendAdapter.getData().get(0);
        // Child 1 is data item 0, because child 0 is the banner header.
        home.mFriendRecycleView.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.followItem.getUserId(), opened.getStringExtra(FriendDetailsActivity.EXTRA_FRIEND_ID));
        // Opening a user also stores it in Realm. The instance from getDefaultInstance must be
        // closed, as it is below.
        Realm realm = Realm.getDefaultInstance();
        assertEquals(first.followItem.getNickname(),
                realm.where(FollowListItem.class).equalTo("userid", first.followItem.getUserId()).findFirst().getNickname());
        realm.close();
    }

    @Test
    public void aPausedVideoPlaysOnWhenResumed() {
        SeedLogin.login(1);
        open();
        // A small scroll makes the video helper start the visible item's video.
        home.mFriendRecycleView.smoothScrollBy(0, 50);
        idle();
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
        home.videoHelper.pauseCurrent();
        assertFalse(PlayerManager.getInstance().getPlayer().isPlaying());
        home.videoHelper.resumeCurrent();
        idle();
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());

        // Pausing the activity must stop the shared player, and resuming must restart it once the
        // looper runs.
        controller.pause();
        assertFalse(PlayerManager.getInstance().getPlayer().isPlaying());
        controller.resume();
        idle();
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
    }

    @Test
    public void recommendedStripShowsTheNextBatch() {
        SeedLogin.login(1);
        open();
        HomeRecommendHeadView strip = home.recommendHeadView;
        List<FollowListItem> batch = strip.recommendAdapter.getData();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(5, batch.size());
        Set<String> first = batch.stream().map(FollowListItem::getUserId).collect(Collectors.toSet());
        int batches = 1;
        // Each tap on tv_next asks for another batch, and dataCount grows when it answers. For
        // example, 29 others give batches of 5, 5, 5, 5, 5 and 4. The seventh request comes back
        // empty and hides the strip, which ends the loop with batches at 7.
        while (strip.getVisibility() == View.VISIBLE) {
            int asked = strip.dataCount;
            idle();
            strip.findViewById(R.id.tv_next).performClick();
            awaitUntil(() -> strip.dataCount > asked);
            // Only the second batch is compared with the first, to show that next does not repeat
            // users.
            if (++batches == 2) assertTrue(strip.recommendAdapter.getData().stream().noneMatch(u -> first.contains(u.getUserId())));
        }
        assertEquals(7, batches); // 29 others in batches of 5, then an empty one hides the strip
    }
}
