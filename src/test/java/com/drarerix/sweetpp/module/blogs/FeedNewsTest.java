/*
 * Checks notices that arrive over the IM: another seed user's comment or post, made through
 * FeedSupport.as, must raise the reminder bar or the follow-tab badge on seed user 1's feed.
 * feedInTheIm opens the feed and logs user 20001 into the IM with the stored token, and imLogout
 * ends that login after each test. The reminders screen is also built directly, to check how its
 * rows open a profile or a post and how a rebound row handles its picture.
 */
package com.drarerix.sweetpp.module.blogs;

import static com.drarerix.sweetpp.module.blogs.FeedSupport.as;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.openFeed;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.page;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.row;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.data.UserApi;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.home.FriendDetailsActivity;
import com.drarerix.sweetpp.nim.NimManager;
import java.net.URLEncoder;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** The reminder bar and the follow-tab badge pushed over the IM, and the reminders list. */
@RunWith(RobolectricTestRunner.class)
public class FeedNewsTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static BlogFragment feedInTheIm() {
        BlogFragment feed = openFeed(1);
        // Waits until the IM login observable completes, so pushes made afterwards reach this
        // feed.
        await(NimManager.createLoginObservable("20001", UserApi.getLoginResult().getToken()));
        return feed;
    }

    @After
    public void imLogout() {
        // Ends the IM login made by feedInTheIm.
        NimManager.logout();
    }

    @Test
    public void aCommentOnMyPostShowsTheBarThenTheReminders() throws Exception {
        BlogFragment feed = feedInTheIm();
        feed.viewPager.setCurrentItem(2);
        String post = page(feed, "new").adapter.getItem(6).getId();
        // Item 6 of the latest page is the post user 2 comments on. The content is URL-encoded
        // because as sends it as a form body.
        as(2, "/nearby/blogs/add_comments.php", "blogid=" + post + "&content=" + URLEncoder.encode("真可爱", "UTF-8"));
        awaitUntil(() -> feed.ll_news_tips.getVisibility() == View.VISIBLE);
        assertEquals("阿杰：真可爱", feed.tv_tips.getText().toString());
        // The bar shows the commenter's name and text, and the unread count is 1 for the single
        // comment.
        assertEquals("1", feed.tv_top_unread.getText().toString());

        tap(feed.ll_news_tips);
        assertEquals(View.GONE, feed.ll_news_tips.getVisibility());
        // Tapping the bar hides it and starts the reminders screen for a result; that screen is
        // built from the started intent.
        Intent open = shadowOf(feed.getActivity()).getNextStartedActivityForResult().intent;
        BlogNewsActivity news = Robolectric.buildActivity(BlogNewsActivity.class, open).setup().get();
        awaitUntil(() -> news.adapter.getData().size() == 4);
        assertEquals("真可爱", news.adapter.getItem(0).content);
        tap(row(news.rv_list, 0, R.id.iv_head));
        assertEquals(FriendDetailsActivity.class.getName(), shadowOf(news).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Row id 0 means the whole row. Tapping it opens the post, possibly after a load, hence
        // the wait, and the detail's model id must equal the commented post.
        tap(row(news.rv_list, 0, 0));
        awaitUntil(() -> shadowOf(news).peekNextStartedActivityForResult() != null);
        Intent detail = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post, Robolectric.buildActivity(BlogDetailActivity.class, detail).setup().get().model.getId());
    }

    @Test
    public void aReminderRowTakenForOneWithoutPicturesDropsTheOldPicture() throws Exception {
        // User 1 posts without pictures and user 2 comments on it, so row 0 is that reminder with
        // empty pics, while row 1 is an older one whose picture loads. Binding row 0's data into
        // row 1's holder must clear the picture, so a reused holder keeps no old image.
        String post = as(1, "/nearby/blogs/add.php", "description=hi").get("blogid").getAsString();
        as(2, "/nearby/blogs/add_comments.php", "blogid=" + post + "&content=hi");
        SeedLogin.login(1);
        BlogNewsActivity news = Robolectric.buildActivity(BlogNewsActivity.class).setup().get();
        awaitUntil(() -> news.adapter.getData().size() > 1);
        assertEquals(0, news.adapter.getItem(0).pics.size());
        ImageView picture = (ImageView) row(news.rv_list, 1, R.id.iv_content);
        awaitUntil(() -> picture.getDrawable() != null);
        news.adapter.bindViewHolder((BaseViewHolder) news.rv_list.findViewHolderForAdapterPosition(1), 0);
        assertNull(picture.getDrawable());
    }

    @Test
    public void aNewPostOfSomeoneIFollowBadgesTheFollowTabUntilItLoads() throws Exception {
        BlogFragment feed = feedInTheIm();
        BlogListFragment follow = page(feed, "follow");
        feed.viewPager.setCurrentItem(1);
        as(2, "/nearby/blogs/add.php", "description=hi");
        // The badge appears while the recommended tab is shown and counts the one new post from
        // user 2.
        awaitUntil(() -> feed.unreadBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", feed.unreadBadge.getText().toString());

        feed.viewPager.setCurrentItem(0);
        follow.onRefresh();
        // Refreshing the follow page loads two posts, user 2's new one included, and that load
        // hides the badge.
        awaitUntil(() -> FeedSupport.loaded(follow) && follow.adapter.getData().size() == 2);
        assertEquals(View.GONE, feed.unreadBadge.getVisibility());
    }
}
