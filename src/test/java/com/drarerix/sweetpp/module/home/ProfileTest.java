/*
 * Checks FriendDetailsActivity, the user profile screen, for another user and for the viewer's own
 * profile. open() logs in user 1, launches the screen with the profile id as an extra, and waits
 * until the profile has loaded and the loading dialog is gone. Assertions then read the activity's
 * fields and confirm server-side effects through server(), which fetches the user's details
 * straight from the API. started() pops the next launched activity and checks its class, so each
 * tap that opens a screen is matched by one started() call, in order. One test drives the touch
 * interception of JudgeNestedScrollView directly.
 */
package com.drarerix.sweetpp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Taps.tap;
import static testsupport.Taps.tapInDialog;
import static testsupport.Taps.tapListItem;
import static testsupport.Taps.tapPositive;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.data.UserApi;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.blogs.BlogDetailActivity;
import com.drarerix.sweetpp.module.dynamic.PostImgDynamicActivity;
import com.drarerix.sweetpp.module.mine.ManagePhotoActivity;
import com.drarerix.sweetpp.module.mine.PhotoViewActivity;
import com.drarerix.sweetpp.ui.activity.EditMainActivity;
import com.drarerix.sweetpp.web.BrowserActivity;
import com.netease.nim.demo.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import lib.app.core.data.model.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;
import testsupport.Taps;

/** A user's profile as user 20001 sees it, and the own one. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public StandIn standIn = new StandIn();

    private FriendDetailsActivity page;

    private void open(String id) {
        Taps.forgetLastTap();
        SeedLogin.login(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailsActivity.class)
                .putExtra(FriendDetailsActivity.EXTRA_FRIEND_ID, id);
        page = Robolectric.buildActivity(FriendDetailsActivity.class, intent).setup().get();
        // Both conditions are needed, so that views are filled and the dialog no longer covers
        // taps.
        awaitUntil(() -> page.friendInfo != null && !page.loadingDialog.isShowing());
    }

    private Intent started(Class<?> type) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void toast(String text) {
        awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Blocks until the API answers and takes its first user, so the check does not depend on the
     * screen.
     */
    private static UserInfo server(String id) {
        return await(UserApi.getUserDetails(id)).values().get(0);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
     * visible positions can be used.
     */
    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theScrollViewLeavesATapsJitterToTheChildButTakesADrag() {
        JudgeNestedScrollView scroll = new JudgeNestedScrollView(RuntimeEnvironment.getApplication());
        long t = SystemClock.uptimeMillis();
        // The down event starts at y=50. A move to y=51 is 1 px, within touchSlop, so the child
        // keeps it. A move to 52+2*touchSlop is well past the slop, so the scroll view takes over.
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 51, 0)));
        assertTrue(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 52 + 2 * scroll.touchSlop, 0)));
    }

    @Test
    public void detailsAndGiftsShowAndAFollowMovesTheFansCountBothWays() {
        open("20003");
        assertEquals("糖糖", page.tvName.getText().toString());
        assertEquals("共11个", page.giftView.friendInfoView.tvGiftSum.getText().toString());
        assertEquals("关注", page.mBtnFollow.getText().toString());
        // The fans count before following, used to check a change of exactly one in each
        // direction.
        int fans = page.givFansValue.getGrowing().getValue();

        tap(page.mBtnFollow);
        toast("关注成功");
        assertEquals("取消关注", page.mBtnFollow.getText().toString());
        assertEquals(fans + 1, page.givFansValue.getGrowing().getValue());
        assertEquals(1, server("20003").getFollowState());
        // Entry 2 of the server's growing list holds the fans value shown by givFansValue.
        assertEquals(fans + 1, server("20003").getGrowingList().get(2).getValue());

        tap(page.mBtnFollow);
        toast("已取消关注");
        assertEquals(fans, page.givFansValue.getGrowing().getValue());
        assertEquals(0, server("20003").getFollowState());
    }

    @Test
    public void reportBlacklistAndUndo() {
        open("20004");
        // The title's right icon opens a menu whose entries are chosen by their text.
        tap(page.findViewById(R.id.iv_title_right));
        tapInDialog("举报");
        tapListItem(0);
        toast("举报成功");
        // reports() holds the reports the server received, so the first one must name the reported
        // user.
        assertEquals("20004", standIn.server.reports().get(0).get("userid"));

        tap(page.findViewById(R.id.iv_title_right));
        tapInDialog("拉黑");
        // Blacklisting needs a confirmation through the positive button, but removing it later
        // does not.
        tapPositive();
        toast("加入黑名单成功");
        assertEquals(1, server("20004").getBlacklistState());

        tap(page.findViewById(R.id.iv_title_right));
        tapInDialog("取消拉黑");
        toast("移除黑名单成功");
        assertEquals(0, server("20004").getBlacklistState());
    }

    @Test
    public void chatAndVideoCallOpenTheirScreens() {
        // Granted before opening, so the video call is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        open("20002");
        tap(page.btnChat);
        assertEquals("20002", started(P2PMessageActivity.class).getStringExtra("account"));
        tap(page.btnVideo);
        // The call screen starts after an asynchronous step, so the test waits before popping it.
        awaitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent call = started(AVChatActivity.class);
        assertEquals("20002", call.getStringExtra("account"));
        assertEquals("VIDEO", call.getStringExtra("type"));
    }

    @Test
    public void headerVideoGrowsToTheCoverAndBack() {
        open("20002");
        // One player is moved between the header container and the cover. Its parent shows which
        // one holds it.
        assertSame(page.flVideoHead, page.videoPlayer.getParent());
        tap(page.flVideoHead);
        assertEquals(View.VISIBLE, page.flVideoCover.getVisibility());
        assertSame(page.flVideoCover, page.videoPlayer.getParent());
        tap(page.flVideoCover);
        assertEquals(View.GONE, page.flVideoCover.getVisibility());
        assertSame(page.flVideoHead, page.videoPlayer.getParent());
    }

    @Test
    public void medalsOfAnotherUserOpenTheirPage() {
        open("20002");
        // value_bar is hidden for another user, and tapping a medal opens that user's medal page
        // in the browser.
        assertEquals(View.GONE, page.value_bar.getVisibility());
        tap(row(page.giftView.friendInfoView.rvMedals, 0));
        assertEquals("https://medals.example/user/medals.php?userid=20002", started(BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void ownProfileHasItsValuePagesAndShortcuts() {
        open("20001");
        // The own profile has no bottom bar. The rich, charm and fans values each open their own
        // browser page.
        assertEquals(View.GONE, page.mBottomBar.getVisibility());
        tap(page.givRichValue);
        assertEquals("https://server.example/user/caifu_desc.php?userid=20001", started(BrowserActivity.class).getStringExtra("url"));
        tap(page.givCharmValue);
        assertEquals("https://server.example/user/meili_desc.php?userid=20001", started(BrowserActivity.class).getStringExtra("url"));
        tap(page.givFansValue);
        assertEquals("https://server.example/user/funslist.php", started(BrowserActivity.class).getStringExtra("url"));
        tap(page.findViewById(R.id.tv_title_right));
        started(EditMainActivity.class);
        tap(page.ll_blog_send);
        started(PostImgDynamicActivity.class);
        RecyclerView photos = page.giftView.friendInfoView.rv_photo;
        // The first photo row opens photo management and the second opens the viewer.
        tap(row(photos, 0));
        started(ManagePhotoActivity.class);
        tap(row(photos, 1));
        started(PhotoViewActivity.class);
    }

    @Test
    public void blogTabPraisesAndOpensAPost() {
        open("20003");
        // The dynamic tab switches the pager to page 1 and shows its underline. rl_info switches
        // back to page 0.
        tap(page.findViewById(R.id.rl_dynamic));
        assertEquals(1, page.vp_content.getCurrentItem());
        assertEquals(View.VISIBLE, page.line_dynamic.getVisibility());
        RecyclerView blogs = page.blogView.rvDynamic;
        tap(row(blogs, 0).findViewById(R.id.tv_praise));
        // Praising updates the row once the server answers, and the server then reports the blog
        // as praised.
        awaitUntil(() -> page.blogView.adapter.getItem(0).getIsPraised() == 1);
        assertEquals(1, server("20003").getBlogs().getList().get(0).getIsPraised());
        tap(row(blogs, 0));
        awaitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // Tapping the blog row starts the detail screen for a result with request code 101.
        assertEquals(101, shadowOf(page).getNextStartedActivityForResult().requestCode);
        tap(page.findViewById(R.id.rl_info));
        assertEquals(0, page.vp_content.getCurrentItem());
    }
}
