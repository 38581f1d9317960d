/*
 * Exercises the community feed against the seeded server through FeedSupport. openFeed logs a seed
 * user in and shows the feed tab, page waits for a list's first load, row scrolls to a row and
 * returns its view, and tap spaces taps apart. openDetail taps a row and builds BlogDetailActivity
 * from the intent the host started for a result. back hands the detail's result to the host, which
 * is how praise, comment, delete and unlock reach the list. Several checks re-read the post from
 * the server with detail, so a change must be stored and not only shown.
 */
package com.drarerix.sweetpp.module.blogs;

import static com.drarerix.sweetpp.module.blogs.FeedSupport.detail;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.openFeed;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.page;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.row;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.home.FriendDetailsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** The feed's tabs and pages, praise, detail and what flows back, author, my posts, a profile's posts, locked posts. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The detail may be started only after a load, so the test waits for the started intent before
     * building the activity.
     */
    private static BlogDetailActivity openDetail(BlogListFragment page, int position) {
        tap(row(page.rv_list, position, 0));
        ShadowActivity main = shadowOf(page.getActivity());
        awaitUntil(() -> main.peekNextStartedActivityForResult() != null);
        Intent intent = main.getNextStartedActivityForResult().intent;
        assertEquals(BlogDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the detail's own intent as the request, with its result code and result intent, just
     * as finishing for a result would reach the host.
     */
    private static void back(BlogListFragment page, BlogDetailActivity detail) {
        ShadowActivity shadow = shadowOf(detail);
        shadowOf(page.getActivity()).receiveResult(detail.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void tabsComeFromInitAndPagesEndOnAnEmptyOne() {
        BlogFragment feed = openFeed(1);
        BlogListFragment follow = page(feed, "follow");
        // The three tab titles come from init, and the follow page holds only user 20002's post.
        assertEquals("关注 推荐 最新", feed.pagerAdapter.getPageTitle(0) + " " + feed.pagerAdapter.getPageTitle(1) + " " + feed.pagerAdapter.getPageTitle(2));
        assertEquals(1, follow.adapter.getData().size());
        assertEquals("20002", follow.adapter.getItem(0).getUserId());

        // The tab strip's third tab view is tapped, as a user would select it.
        tap(((ViewGroup) feed.tabLayout.getChildAt(0)).getChildAt(2));
        BlogListFragment latest = page(feed, "new");
        row(latest.rv_list, 7, 0);
        // Scrolling to row 7 asks for more, and the wait ends only when pageOffset reaches 40
        // while the list still holds 7 rows, so the further load added nothing.
        awaitUntil(() -> latest.pageOffset == 40 && latest.adapter.getData().size() == 7);
        assertEquals("猫咪今天又拆家了", latest.adapter.getItem(0).description);
        // Item 3 is the locked post that the lock test uses.
        assertTrue(latest.adapter.getItem(3).isLocked());
    }

    @Test
    public void praiseCountsOnceAndTheServerKeepsIt() {
        BlogListFragment page = page(openFeed(1), "follow");
        View praise = row(page.rv_list, 0, R.id.tv_praise);
        tap(praise);
        awaitUntil(() -> page.adapter.getItem(0).getPraiseState() == 1);
        // A second tap on praise must leave the count at 1, and the server's copy keeps count 1
        // and state 1.
        tap(row(page.rv_list, 0, R.id.tv_praise));
        assertEquals("♥ 1", ((TextView) row(page.rv_list, 0, R.id.tv_praise)).getText().toString());
        DynamicModel kept = detail(page.adapter.getItem(0).getId());
        assertEquals(1, kept.getPraiseCount());
        assertEquals(1, kept.getPraiseState());
    }

    @Test
    public void detailPraiseCommentAndDeleteFlowBackToTheList() {
        BlogFragment feed = openFeed(1);
        feed.viewPager.setCurrentItem(2);
        BlogListFragment page = page(feed, "new");
        BlogDetailActivity detail = openDetail(page, 0);
        // The delete action is shown on this post, which the second half of the test uses.
        assertEquals(View.VISIBLE, detail.tv_delete.getVisibility());
        tap(detail.tv_praise);
        detail.et_comment.setText("好看");
        tap(detail.findViewById(R.id.tv_send));
        awaitUntil(() -> detail.adapter.getData().size() == 1);
        assertEquals("评论 1", detail.tv_comment_count.getText().toString());
        back(page, detail);
        // Praise made in the detail reaches the list only through the result handed back.
        assertEquals(1, page.adapter.getItem(0).getPraiseCount());

        String id = page.adapter.getItem(0).getId();
        BlogDetailActivity again = openDetail(page, 0);
        tap(again.tv_delete);
        awaitUntil(again::isFinishing);
        back(page, again);
        // Deleting the first post drops the list from 7 to 6, and another post becomes item 0.
        assertEquals(6, page.adapter.getData().size());
        assertTrue(!id.equals(page.adapter.getItem(0).getId()));
    }

    @Test
    public void aLockedPostOpensOnlyWhenTheServerUnlocksIt() {
        BlogFragment feed = openFeed(1);
        feed.viewPager.setCurrentItem(2);
        BlogListFragment page = page(feed, "new");
        assertEquals(View.VISIBLE, row(page.rv_list, 3, R.id.tv_lock).getVisibility());
        BlogDetailActivity detail = openDetail(page, 3);
        assertEquals(View.VISIBLE, detail.tv_lock.getVisibility());
        assertEquals(0, detail.ll_pictures.getChildCount());
        // Coming back without unlocking leaves the list item locked.
        back(page, detail);
        assertTrue(page.adapter.getItem(3).isLocked());

        detail = openDetail(page, 3);
        tap(detail.tv_lock);
        // open is an effectively final copy of detail, which the lambda below needs.
        BlogDetailActivity open = detail;
        awaitUntil(() -> open.tv_lock.getVisibility() == View.GONE);
        assertEquals(1, open.ll_pictures.getChildCount());
        back(page, open);
        // After the server unlocks the post, both the list item and the server's copy are
        // unlocked.
        assertTrue(!page.adapter.getItem(3).isLocked());
        assertTrue(!detail(page.adapter.getItem(3).getId()).isLocked());
    }

    @Test
    public void authorHeadOpensTheProfile() {
        BlogListFragment page = page(openFeed(1), "follow");
        tap(row(page.rv_list, 0, R.id.iv_head));
        Intent profile = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The head tap passes the author's id, 20002, as the friendid extra.
        assertEquals("20002", profile.getStringExtra("friendid"));
    }

    @Test
    public void myPostsAndAProfilesPostsTab() {
        SeedLogin.login(1);
        BlogMineActivity mine = Robolectric.buildActivity(BlogMineActivity.class).setup().get();
        awaitUntil(() -> FeedSupport.loaded(mine.listFragment));
        // Both of user 1's posts are listed, and every one belongs to 20001.
        assertEquals(2, mine.listFragment.adapter.getData().size());
        for (DynamicModel m : mine.listFragment.adapter.getData()) assertEquals("20001", m.getUserId());

        Activity host = Robolectric.buildActivity(FriendDetailsActivity.class,
                new Intent().putExtra("friendid", "20003")).setup().get();
        FriendBlogView blogs = ((FriendDetailsActivity) host).blogView;
        awaitUntil(() -> blogs.adapter.getData().size() == 2);
        // Praising a post in user 20003's profile must set isPraised on that row and count 1 on
        // the server.
        tap(row(blogs.rvDynamic, 1, R.id.tv_praise));
        awaitUntil(() -> blogs.adapter.getItem(1).getIsPraised() == 1);
        assertEquals(1, detail(blogs.adapter.getItem(1).getId()).getPraiseCount());
    }

    @Test
    public void myPostsStayOneListWhenTheScreenIsRecreated() {
        SeedLogin.login(1);
        ActivityController<BlogMineActivity> screen = Robolectric.buildActivity(BlogMineActivity.class).setup();
        awaitUntil(() -> FeedSupport.loaded(screen.get().listFragment));
        BlogMineActivity mine = screen.recreate().get();
        awaitUntil(() -> FeedSupport.loaded(mine.listFragment));
        // After recreation, exactly one list fragment exists, so the restored fragment is not
        // joined by a second one.
        assertEquals(1, mine.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BlogListFragment).count());
    }
}
