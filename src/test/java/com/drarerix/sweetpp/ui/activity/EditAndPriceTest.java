/*
 * Robolectric tests that drive the profile edit screen and the price settings screens, logged in
 * as seed user 1, and check each change against the server's copy of the profile, the cached
 * current user and a fresh login. Uploads go through the album picker, which reads its pictures
 * from the folder named by a system property. That property is cleared after each test. The price
 * tests follow one path: the private-letter toggle on PriceSettingActivity, and a tap on a price
 * row that opens PriceItemActivity with a type extra, where a level is picked.
 */
package com.drarerix.sweetpp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import app.client.data.model.bean.LoginResult;
import app.data.ApiObservable;
import app.data.UserApi;
import com.drarerix.sweetpp.R;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import java.nio.file.Files;
import java.util.Base64;
import lib.app.core.data.model.UserInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** The overview, avatar and birthday from the edit screen; the price settings and the price level reached from them. */
@RunWith(RobolectricTestRunner.class)
public class EditAndPriceTest {
    /**
     * JUnit builds a new test object for each test, so every test gets its own StandIn rule.
     */
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Gives each test its own empty folder, which is deleted afterwards; the avatar test turns it
     * into the picker's media folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void login() {
        // Sets the session that UserApi.getCurrentUser and getLoginResult read in every test
        // below.
        SeedLogin.login(1);
    }

    @After
    public void noMediaFolder() {
        // System properties are shared by the whole JVM, so a media folder set in one test would
        // still be visible to the next test without this.
        System.clearProperty(MediaSelectorUtil.MEDIA_DIR_PROPERTY);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as dialog shows and click handlers, so
        // later lookups see their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserInfo serverProfile() {
        // Asks the server with the current token and takes the first emitted user, so assertions
        // compare against stored data and not the cached user.
        return await(UserApi.getUserInfo(UserApi.getLoginResult().getToken())).values().get(0);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each click is followed by an idle so that the chooser dialog exists before its album row is
     * looked up in the latest dialog.
     */
    private static void chooseAlbum(EditMainActivity edit) {
        edit.findViewById(R.id.ll_photo).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_album).performClick();
        idle();
    }

    @Test
    public void overviewShowsTheUserAndTheAvatarIsChanged() throws Exception {
        UserInfo me = UserApi.getCurrentUser();
        EditMainActivity edit = Robolectric.buildActivity(EditMainActivity.class).setup().get();
        assertEquals(me.getNickname(), text(edit, R.id.tv_nickname));
        assertEquals(me.getBirthday(), text(edit, R.id.tv_birthday));
        assertEquals(me.getSignature(), text(edit, R.id.tv_signature));
        assertEquals(edit.getString(me.getGender() == 1 ? R.string.gender_male : R.string.gender_female), text(edit, R.id.tv_sex));
        // The video cover icon is expected only when the user has a non-empty video cover.
        assertEquals(android.text.TextUtils.isEmpty(me.getVideoCover()) ? View.GONE : View.VISIBLE, edit.xxsp_icon.getVisibility());

        // With the camera and storage permissions granted, the picker opens straight away instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseAlbum(edit); // no picture folder: the picker cancels and nothing is sent
        assertNull(ShadowToast.getLatestToast());

        // Writes one PNG file and names its folder as the media directory, so this time the picker
        // has a picture to return and the upload runs.
        Files.write(folder.newFile("face.png").toPath(), com.drarerix.sweetpp.module.mine.MineTabTest.PNG);
        System.setProperty(MediaSelectorUtil.MEDIA_DIR_PROPERTY, folder.getRoot().getPath());
        chooseAlbum(edit);
        // The upload is asynchronous, so the test waits for its toast before reading the profile.
        awaitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(edit.getString(R.string.upload_image_success), ShadowToast.getTextOfLatestToast());
        String avatar = serverProfile().getAvatar();
        // The new avatar must differ from the starting one, must show on the cached user and must
        // still be there after logging in again.
        assertNotEquals(me.getAvatar(), avatar);
        assertEquals(avatar, UserApi.getCurrentUser().getAvatar());
        SeedLogin.login(1);
        assertEquals(avatar, UserApi.getCurrentUser().getAvatar());
    }

    @Test
    public void birthdayIsPickedOnTheEditScreen() {
        EditMainActivity edit = Robolectric.buildActivity(EditMainActivity.class).setup().get();
        edit.findViewById(R.id.ll_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.picker_wheel_year)).performItemClick(null, 2001 - 1970, 0);
        picker.findViewById(R.id.picker_submit).performClick();
        awaitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2001-01-01", text(edit, R.id.tv_birthday));
        assertEquals("2001-01-01", serverProfile().getBirthday());

        // A newly built screen and a new login both have to show the saved date, not only the
        // screen that made the change.
        EditMainActivity again = Robolectric.buildActivity(EditMainActivity.class).setup().get();
        assertEquals("2001-01-01", text(again, R.id.tv_birthday));
        SeedLogin.login(1);
        assertEquals("2001-01-01", UserApi.getCurrentUser().getBirthday());
    }

    private static Drawable mark(PriceSettingActivity screen) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, which shows whether paid
        // private letters are on.
        return screen.checkboxPrivateLetter.getCompoundDrawables()[2];
    }

    private static int serverPrivateLetter() {
        return await(ApiObservable.getAppConfig(false).singleOrError()).values().get(0).getPrivateLetter();
    }

    /**
     * Waits for the screen to load the setting: 1 must show the check drawable and any other value
     * the uncheck one, compared by identity.
     */
    private static PriceSettingActivity openPrices(int privateLetter) {
        PriceSettingActivity screen = Robolectric.buildActivity(PriceSettingActivity.class).setup().get();
        awaitUntil(() -> mark(screen) == (privateLetter == 1 ? screen.check : screen.uncheck));
        return screen;
    }

    @Test
    public void paidPrivateMessagesAreKept() {
        int before = serverPrivateLetter();
        PriceSettingActivity screen = openPrices(before);
        screen.checkboxPrivateLetter.performClick();
        awaitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The setting moves between 1 and 2: a starting value of 1 gives 2, and 2 gives 1.
        int after = before == 1 ? 2 : 1;
        assertEquals(after, serverPrivateLetter());
        // The new value must show when the screen is reopened and again after a fresh login.
        openPrices(after);
        SeedLogin.login(1);
        PriceSettingActivity again = openPrices(after);

        LoginResult session = UserApi.getLoginResult(); // a refused change leaves the setting as it was
        // The session keeps its shape, but the saved token is now "expired", so the next toggle
        // reaches the server and is refused.
        session.token = "expired";
        UserApi.saveLoginResult(session);
        again.checkboxPrivateLetter.performClick();
        awaitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the mark must still be the same drawable object that matched the saved
        // value.
        assertSame(after == 1 ? again.check : again.uncheck, mark(again));
    }

    @Test
    public void pickedPriceLevelShowsOnThePriceScreen() throws Exception {
        // The controller is kept so the screen can be paused and resumed after a level is picked
        // elsewhere.
        ActivityController<PriceSettingActivity> prices = Robolectric.buildActivity(PriceSettingActivity.class).setup();
        PriceSettingActivity screen = prices.get();
        assertEquals(UserApi.getCurrentUser().getVideoAnswerPrice(), text(screen, R.id.tv_video_answer));
        screen.findViewById(R.id.ll_voice_answer).performClick();
        idle();
        // getNextStartedActivity hands out started intents in order: the voice row sends type 1
        // and the video row type 0.
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra(PriceItemActivity.TYPE_EXTRA, -1));
        screen.findViewById(R.id.ll_video_answer).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, video.getIntExtra(PriceItemActivity.TYPE_EXTRA, -1));

        // Built from the video intent, so the level list loads the type 0 levels.
        PriceItemActivity levels = Robolectric.buildActivity(PriceItemActivity.class, video).setup().get();
        awaitUntil(() -> levels.adapter.getItemCount() > 1);
        RecyclerView list = levels.recyclerView;
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Status 2 marks the level now in use, so the wait ends once the server has accepted the
        // pick.
        awaitUntil(() -> levels.adapter.getItem(1).getStatus() == 2);
        // Pausing and resuming the price screen makes it show the price again, which must now
        // equal the picked level's price on screen and on the server.
        prices.pause().resume();
        assertEquals(levels.adapter.getItem(1).getPrice(), text(screen, R.id.tv_video_answer));
        assertEquals(levels.adapter.getItem(1).getPrice(), serverProfile().getVideoAnswerPrice());
    }
}
