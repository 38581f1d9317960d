/*
 * Drives posting and the dynamic screens end to end under Robolectric against the server that the
 * StandIn rule provides. Each test opens the feed through the FeedSupport helpers and taps through
 * the screens. It follows each started Intent into a real activity with next(), and polls with
 * awaitUntil until asynchronous loads land before asserting on adapters and views. The picture
 * test points the app at a temporary media folder through the app.media.dir system property, and
 * noMedia clears that property after each test. The video and grid tests first seed a post through
 * as() and then open the feed as another user.
 */
package com.drarerix.sweetpp.module.dynamic;

import static com.drarerix.sweetpp.module.blogs.FeedSupport.as;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.loaded;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.openFeed;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.page;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.row;
import static com.drarerix.sweetpp.module.blogs.FeedSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.blogs.BlogDetailActivity;
import com.drarerix.sweetpp.module.blogs.BlogFragment;
import com.drarerix.sweetpp.module.blogs.BlogListFragment;
import com.drarerix.sweetpp.module.blogs.BlogMineActivity;
import com.drarerix.sweetpp.module.blogs.BlogVideoPreviewActivity;
import com.drarerix.sweetpp.module.mine.recordvideo.VideoRecordActivity;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import testsupport.StandIn;

/** Publishing with pictures and with a video, a post's video full screen, the dynamic grid and its video item. */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicTest {
    /**
     * Tiny image bytes, written once as the picture in the media folder and once as the recorder's
     * output file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
    /**
     * The server field of this rule is stopped in the paging test to make the next page load fail.
     */
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Gives each test a fresh folder that is deleted afterwards, so the picture file never carries
     * over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noMedia() {
        // System properties are JVM-wide, so leaving this set would point later tests at a deleted
        // folder.
        System.clearProperty("app.media.dir");
    }

    /**
     * Pops the next activity that from started, checks its class by name, and builds that class
     * from the same Intent through setup(). The new screen therefore gets the extras that the app
     * itself passed.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aPicturePostShowsInTheFeedAndInMyPosts() throws Exception {
        Files.write(tmp.newFile("a.png").toPath(), PNG);
        // Set after the file is written, so the posting screen sees one picture when iv_add is
        // tapped.
        System.setProperty("app.media.dir", tmp.getRoot().getPath());
        BlogFragment feed = openFeed(1);
        // Pager page 2 is made current before page() looks up the "new" list, so that fragment
        // exists.
        feed.viewPager.setCurrentItem(2);
        BlogListFragment latest = page(feed, "new");
        tap(feed.btn_send);
        PostImgDynamicActivity post = next(feed.getActivity(), PostImgDynamicActivity.class);
        // Publishing with empty content must leave the screen open, which is what the next
        // assertion checks.
        tap(post.findViewById(R.id.tv_title_right));
        assertFalse(post.isFinishing());
        post.et_content.setText("新动态");
        tap(post.iv_add);
        // The assertion expects two children in ll_media once the one picture has been added.
        assertEquals(2, post.ll_media.getChildCount());
        tap(post.findViewById(R.id.tv_title_right));
        awaitUntil(post::isFinishing);
        // Waits both for the reload and for the new post to be on top, since the list refreshes
        // asynchronously after the screen finishes.
        awaitUntil(() -> loaded(latest) && "新动态".equals(latest.adapter.getItem(0).description));
        assertEquals(1, latest.adapter.getItem(0).pictures.size());

        // My-posts is built fresh and must also list the post first, for the same logged-in user.
        BlogMineActivity mine = Robolectric.buildActivity(BlogMineActivity.class).setup().get();
        awaitUntil(() -> loaded(mine.listFragment));
        assertEquals("新动态", mine.listFragment.adapter.getItem(0).description);
    }

    @Test
    public void aRecordedVideoIsPostedWithItsVideo() throws Exception {
        BlogFragment feed = openFeed(1);
        tap(feed.btn_send);
        PostImgDynamicActivity post = next(feed.getActivity(), PostImgDynamicActivity.class);
        // Granted before tapping tv_video, so recording is not stopped by a permission request.
        shadowOf(post.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(post.tv_video);
        ShadowActivity.IntentForResult record = shadowOf(post).getNextStartedActivityForResult();
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, record.intent).setup().get();
        // The first tap starts recording and the second stops it. The file is written in between,
        // with parent folders created first, so a non-empty output exists when recording stops.
        tap(recorder.btn_record);
        recorder.output.getParentFile().mkdirs();
        Files.write(recorder.output.toPath(), PNG);
        tap(recorder.btn_record);
        // Hands the recorder's result back to the posting screen. In response it starts
        // PostVideoDynamicActivity and finishes itself, as the next two lines check.
        shadowOf(post).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        PostVideoDynamicActivity video = next(post, PostVideoDynamicActivity.class);
        assertTrue(post.isFinishing());
        video.et_content.setText("视频动态");
        tap(video.findViewById(R.id.tv_title_right));
        awaitUntil(video::isFinishing);
        BlogListFragment follow = page(feed, "follow");
        feed.viewPager.setCurrentItem(2);
        BlogListFragment latest = page(feed, "new");
        assertEquals("视频动态", latest.adapter.getItem(0).description);
        // The uploaded video is stored under the server address from the app.server property.
        assertTrue(latest.adapter.getItem(0).videoUrl.startsWith(System.getProperty("app.server")));
        assertEquals(View.VISIBLE, row(latest.rv_list, 0, R.id.rv_pics).getVisibility());
    }

    @Test
    public void aPostsVideoPlaysInItsDetailAndFullScreen() throws Exception {
        // User 1 publishes a post with a form-encoded description and video URL. The feed is then
        // opened as user 2, so the post comes from someone else.
        as(1, "/nearby/blogs/add.php", "description=" + URLEncoder.encode("看视频", "UTF-8") + "&video_url="
                + URLEncoder.encode(System.getProperty("app.server") + "/files/v.mp4", "UTF-8"));
        BlogFragment feed = openFeed(2);
        feed.viewPager.setCurrentItem(2);
        BlogListFragment latest = page(feed, "new");
        tap(row(latest.rv_list, 0, 0));
        // The detail screen is started for a result after an asynchronous step, so the test polls
        // before popping it.
        awaitUntil(() -> shadowOf(feed.getActivity()).peekNextStartedActivityForResult() != null);
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        awaitUntil(() -> detail.videoLayout.videoView.isPlaying());
        tap(detail.tv_full_screen);
        BlogVideoPreviewActivity full = next(detail, BlogVideoPreviewActivity.class);
        awaitUntil(full.textureView::isPlaying);
        // A tap on the playing view pauses it and shows iv_play. Tapping iv_play resumes playback
        // and hides the button again.
        tap(full.textureView);
        assertFalse(full.textureView.isPlaying());
        assertEquals(View.VISIBLE, full.iv_play.getVisibility());
        tap(full.iv_play);
        awaitUntil(full.textureView::isPlaying);
        assertEquals(View.GONE, full.iv_play.getVisibility());
    }

    @Test
    public void theGridOpensItsPostsOnePerPageWithTheVideoItem() throws Exception {
        as(1, "/nearby/blogs/add.php", "description=v&video_url=" + URLEncoder.encode(System.getProperty("app.server") + "/files/v.mp4", "UTF-8"));
        BlogFragment feed = openFeed(2);
        // The grid is built directly for the "video" kind without being attached. Its first load
        // still runs, and the test waits for the single seeded post.
        DynamicListView grid = new DynamicListView(feed, "video");
        awaitUntil(() -> grid.adapter.getData().size() == 1);
        // Called directly with a null view, because only the adapter and position 0 are used to
        // open the detail pages.
        grid.onItemClick(grid.adapter, null, 0);
        awaitUntil(() -> shadowOf(feed.getActivity()).peekNextStartedActivityForResult() != null);
        DynamicDetailActivity pages = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        // One child per post: the single video post yields exactly one page, a DynamicVideoLayout.
        awaitUntil(() -> pages.vp_dynamic.getChildCount() == 1);
        DynamicVideoLayout item = (DynamicVideoLayout) pages.vp_dynamic.getChildAt(0);
        awaitUntil(item.videoView::isPlaying);
        tap(item.videoView);
        assertEquals(View.VISIBLE, item.iv_play.getVisibility());
    }

    /**
     * View.isShown is false when the view or any ancestor is not visible, or when it is not
     * attached to a window, so this only succeeds after the grid is added to an activity.
     */
    private static boolean shown(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.isShown();
    }

    @Test
    public void theGridAddsAPageOnceKeepsAFailedOneForARetryAndTakesANewList() throws Exception {
        // Fourteen extra posts by user 1 make the "new" list long enough for a second page after
        // the first 20.
        for (int i = 0; i < 14; i++) as(1, "/nearby/blogs/add.php", "description=p" + i);
        BlogFragment feed = openFeed(2);
        DynamicListView grid = new DynamicListView(feed, "new");
        // offset counts the rows loaded so far. It is 20 after the first page, and after one
        // load-more it must equal the row count, so no page was appended twice.
        awaitUntil(() -> grid.offset == 20);
        grid.onLoadMoreRequested();
        awaitUntil(() -> grid.offset > 20);
        assertEquals(grid.offset, grid.adapter.getData().size());

        // With the server stopped, the next load-more request fails.
        standIn.server.stop();
        // Attaching the grid lets RecyclerView lay out rows and footers, so shown() can see them.
        feed.getActivity().addContentView(grid, new ViewGroup.LayoutParams(-1, -1));
        awaitUntil(() -> {
            // Scrolling to the last row on each poll triggers load-more. Polling stops at either
            // footer, and the assertion then requires the failure footer, which keeps the page for
            // a retry.
            grid.mFriendRecycleView.scrollToPosition(grid.adapter.getItemCount() - 1);
            return shown(grid, R.id.brvah_load_more_load_fail_view) || shown(grid, R.id.brvah_load_more_load_end_view);
        });
        assertTrue(shown(grid, R.id.brvah_load_more_load_fail_view));

        // The sublist is copied first because subList is a view of the adapter's own list, which
        // updateData replaces.
        grid.updateData(new ArrayList<>(grid.adapter.getData().subList(0, 1)));
        assertEquals(1, grid.adapter.getData().size());
    }
}
