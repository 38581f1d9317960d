/*
 * Covers the screens reached from MainActivity's mine tab. Before every test, openMineTab logs
 * seeded user 1 in and opens MainActivity with the action extra set to 4. tap clicks a view,
 * drains the main looper and returns the intent the screen started, and open builds whatever
 * activity an intent names, so tests chain screens tap by tap. The album test sets a media folder
 * property, which noMediaFolder clears after each test. Along the way the tests check the settings
 * hub's links, the notify switch held in UserStatus, photo upload and deletion, video recording
 * with refused and granted permissions, and the income screen's balance.
 */
package com.drarerix.sweetpp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.config.data.model.AccountInfo2;
import app.data.GoldManager;
import app.data.UserApi;
import app.svga.cache.UserStatus;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.home.FriendDetailsActivity;
import com.drarerix.sweetpp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.drarerix.sweetpp.module.mine.recordvideo.VideoRecordActivity;
import com.drarerix.sweetpp.ui.activity.ConfirmPayActivity;
import com.drarerix.sweetpp.ui.activity.EditMainActivity;
import com.drarerix.sweetpp.ui.activity.MyInComeActivity;
import com.drarerix.sweetpp.ui.activity.PriceSettingActivity;
import com.drarerix.sweetpp.web.BrowserActivity;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import java.io.File;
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
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** The mine tab's entries, settings hub, notify setting, manage photos and recording, income. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * These bytes are written to me.png so the media picker finds an image file to upload.
     */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Holds the picture folder the album test points the media picker at. JUnit deletes it after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so a test can pause and resume the main screen.
     */
    private ActivityController<MainActivity> tabs;
    private MainActivity main;

    @Before
    public void openMineTab() {
        SeedLogin.login(1);
        tabs = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("action", 4)).setup();
        main = tabs.get();
        idle();
    }

    @After
    public void noMediaFolder() {
        // Without this, the property would still name the TemporaryFolder that JUnit has already
        // removed.
        System.clearProperty(MediaSelectorUtil.MEDIA_DIR_PROPERTY);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns the screen it started. */
    static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each tap sees only
        // what it started. It returns null when the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent's component class name picks the activity type. The unchecked cast relies on
        // the caller's target type matching that class; otherwise a ClassCastException is thrown
        // where the result is assigned.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void mineTabOpensTheOwnScreens() {
        Intent profile = tap(main, R.id.ll_user);
        assertEquals(FriendDetailsActivity.class.getName(), screenOf(profile));
        // The own profile opens with the logged-in user's id, which is 20001 for seeded user 1.
        assertEquals("20001", profile.getStringExtra("friendid"));
        assertEquals(EditMainActivity.class.getName(), screenOf(tap(main, R.id.tv_edit_info)));
        assertEquals(MyInComeActivity.class.getName(), screenOf(tap(main, R.id.tv_my_income)));
        assertEquals(PriceSettingActivity.class.getName(), screenOf(tap(main, R.id.tv_price_setting)));
        assertEquals(NotifySettingActivity.class.getName(), screenOf(tap(main, R.id.tv_notify_setting)));
        assertEquals(SettingsActivity.class.getName(), screenOf(tap(main, R.id.tv_settings)));
        Intent record = tap(main, R.id.tv_video_auth);
        assertEquals(VideoRecordActivity.class.getName(), screenOf(record));
        // The video-auth entry passes 201 as jump_tag, and the edit screen's intro entry passes
        // 202. After recording, 201 leads to VideoAuthPlayActivity and 202 to ImageVideoActivity,
        // as the recording tests show.
        assertEquals(201, record.getIntExtra("jump_tag", 0));

        await(UserApi.updateNickname("新名字")); // as the nickname screen does; back on the tab it shows
        // The pause-resume cycle is what brings the new nickname onto the tab.
        tabs.pause().resume();
        assertEquals("新名字", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void settingsHubOpensItsPages() throws Exception {
        SettingsActivity settings = open(tap(main, R.id.tv_settings));
        Intent blacklist = tap(settings, R.id.tv_blocked);
        // The blacklist page opens in BrowserActivity with its url and title extras. The
        // privacy-policy url carries a _t query value after its fixed prefix.
        assertEquals(BrowserActivity.class.getName(), screenOf(blacklist));
        assertEquals("https://service.example/user/blacklist.php", blacklist.getStringExtra("url"));
        assertEquals("黑名单", blacklist.getStringExtra("title"));
        assertTrue(tap(settings, R.id.tv_privacy_policy).getStringExtra("url").startsWith("https://service.example/help/privacy.php?_t="));

        Intent selfStart = tap(settings, R.id.tv_self_start);
        // The self-start and notification entries open system settings for this app's package.
        // Self-start opens the app details page with a package: URI; notification opens the
        // notification settings with the package name as an extra.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, selfStart.getAction());
        assertEquals("package:com.drarerix.sweetpp", selfStart.getDataString());
        Intent notify = tap(settings, R.id.tv_notify);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
        assertEquals("com.drarerix.sweetpp", notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        assertEquals(NotifySettingActivity.class.getName(), screenOf(tap(settings, R.id.tv_notify_hint)));
        assertEquals(FeedbackActivity.class.getName(), screenOf(tap(settings, R.id.tv_suggest)));
        assertEquals(AboutActivity.class.getName(), screenOf(tap(settings, R.id.tv_about)));
    }

    @Test
    public void notifySettingIsKeptForTheUser() throws Exception {
        // Clears the cached UserStatus so the screen loads the setting fresh. On the first visit
        // the switch is on.
        UserStatus.instance = null;
        NotifySettingActivity screen = open(tap(main, R.id.tv_notify_setting));
        CompoundButton toggle = screen.findViewById(R.id.sw_notify);
        assertTrue(toggle.isChecked());
        // Turning the switch off updates the shared UserStatus at once.
        toggle.performClick();
        assertFalse(UserStatus.getInstance().notifyEnabled);

        UserStatus.instance = null; // as after the next start and login
        // After the cache is cleared again and the user logs in again, the switch is still off and
        // canNotify is false, so the setting outlives the cached object.
        SeedLogin.login(1);
        NotifySettingActivity again = open(tap(main, R.id.tv_notify_setting));
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_notify)).isChecked());
        assertFalse(UserStatus.getInstance().canNotify());
    }

    private static void tapItem(RecyclerView list, int position) {
        // Measuring and laying out the list creates its view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private RecyclerView ownAlbum() throws Exception {
        FriendDetailsActivity profile = open(tap(main, R.id.ll_user));
        // The profile fills its photo strip after a server reply, so the test waits until both the
        // view and its adapter exist.
        awaitUntil(() -> {
            RecyclerView strip = profile.findViewById(R.id.rv_photo);
            return strip != null && strip.getAdapter() != null;
        });
        return profile.findViewById(R.id.rv_photo);
    }

    @Test
    public void albumIsViewedAndManagedFromTheOwnProfile() throws Exception {
        RecyclerView strip = ownAlbum();
        assertEquals(3, strip.getAdapter().getItemCount()); // the manage entry and two photos
        Activity profile = (Activity) strip.getContext();
        // Position 0 is the manage entry, so position 2 is the second photo. The viewer gets that
        // same position, and position 0 opens the manage screen, which lists only the two photos.
        tapItem(strip, 2);
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), screenOf(viewer));
        assertEquals(2, viewer.getIntExtra("position", 0));
        tapItem(strip, 0);
        ManagePhotoActivity manage = open(shadowOf(profile).getNextStartedActivity());
        assertEquals(2, manage.adapter.getItemCount());

        manage.findViewById(R.id.tv_title_right).performClick(); // no picture folder: the picker cancels
        idle();
        assertEquals(2, manage.adapter.getItemCount());
        // With me.png in the temporary folder and the media property pointing at it, the picker
        // returns the image and it is uploaded. The list grows to 3, and the server's album holds
        // 3 photos.
        Files.write(folder.newFile("me.png").toPath(), PNG);
        System.setProperty(MediaSelectorUtil.MEDIA_DIR_PROPERTY, folder.getRoot().getPath());
        manage.findViewById(R.id.tv_title_right).performClick();
        awaitUntil(() -> manage.adapter.getItemCount() == 3);
        UserInfo server = await(UserApi.getUserInfo(UserApi.getLoginResult().getToken())).values().get(0);
        assertEquals(3, server.getAlbum().getPhotos().size());

        // Tapping a photo starts DeletePhotosActivity for a result, with that photo's position as
        // an extra.
        tapItem(manage.rv_photo, 2);
        Intent delete = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(DeletePhotosActivity.class.getName(), screenOf(delete));
        assertEquals(2, delete.getIntExtra("position", 0));
        assertEquals(4, ownAlbum().getAdapter().getItemCount()); // reopened: the new photo is there
    }

    private static String record(VideoRecordActivity recorder) {
        // The first tap starts recording and relabels the button to record_stop. The second tap
        // stops recording, after which the recorder starts the next screen.
        TextView button = recorder.findViewById(R.id.btn_record);
        button.performClick();
        idle();
        assertEquals(recorder.getString(R.string.record_stop), button.getText().toString());
        button.performClick();
        idle();
        // The output file's path. Callers compare it with the next screen's video_path extra, or
        // write a file there.
        return recorder.output.getAbsolutePath();
    }

    private static void allowCameraAndMicrophone() {
        // Grants camera, microphone and storage write to the application up front, so a tap on
        // record starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void recordingGoesOnToTheVerification() throws Exception {
        VideoRecordActivity recorder = open(tap(main, R.id.tv_video_auth));
        recorder.btn_record.performClick(); // the camera and microphone are asked for; a refusal records nothing
        String[] asked = shadowOf(recorder).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        // Every requested permission is refused. The toast appears and no recorder is created.
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        recorder.onRequestPermissionsResult(shadowOf(recorder).getLastRequestedPermission().requestCode, asked, refused);
        assertEquals(recorder.getString(R.string.live_video_target), ShadowToast.getTextOfLatestToast());
        assertNull(recorder.recorder);
        idle();

        // Once permissions are granted, starting and stopping a recording leads to
        // VideoAuthPlayActivity with the output path, and the recorder screen finishes.
        allowCameraAndMicrophone();
        String path = record(recorder);
        Intent play = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoAuthPlayActivity.class.getName(), screenOf(play));
        assertEquals(path, play.getStringExtra("video_path"));
        assertTrue(recorder.isFinishing());

        // the recorder stand-in writes no file: nothing is sent
        VideoAuthPlayActivity player = open(play);
        // With no file at the path, submit shows video_file_missing and the player stays open.
        // Rerecord starts VideoRecordActivity again.
        player.tv_submit.performClick();
        idle();
        assertEquals(player.getString(R.string.video_file_missing), ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        player.tv_rerecord.performClick();
        assertEquals(VideoRecordActivity.class.getName(), screenOf(shadowOf(player).getNextStartedActivity()));
    }

    @Test
    public void introVideoIsRecordedFromTheEditScreen() throws Exception {
        allowCameraAndMicrophone();
        EditMainActivity edit = open(tap(main, R.id.tv_edit_info));
        Intent recording = tap(edit, R.id.xxsp_line);
        assertEquals(202, recording.getIntExtra("jump_tag", 0));
        VideoRecordActivity recorder = open(recording);
        String path = record(recorder);
        Intent intro = shadowOf(recorder).getNextStartedActivity();
        assertEquals(ImageVideoActivity.class.getName(), screenOf(intro));

        // with the file a camera writes there (made here), submit makes it the profile's video
        Files.write(new File(path).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Submit uploads the file and the screen finishes with upload_success. The server then
        // gives the user a video URL under its own base URL.
        ImageVideoActivity screen = open(intro);
        screen.tv_submit.performClick();
        awaitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        UserInfo server = await(UserApi.getUserInfo(UserApi.getLoginResult().getToken())).values().get(0);
        assertTrue(server.getVideoUrl().startsWith(standIn.server.baseUrl()));
    }

    @Test
    public void incomeShowsTheAccount() throws Exception {
        MyInComeActivity income = open(tap(main, R.id.tv_my_income));
        // The balance is filled after a server reply, so the test waits for any text rather than
        // reading an empty field.
        awaitUntil(() -> income.tvBalance.length() > 0);
        // The expected values come from GoldManager.getAccountInfo, read after the screen has
        // shown its balance. coin and jifen must appear unchanged as the balance and integral
        // texts.
        AccountInfo2 account = await(GoldManager.getAccountInfo(false).singleOrError()).values().get(0);
        assertEquals(account.coin, income.tvBalance.getText().toString());
        assertEquals(account.jifen, income.tvIntegral.getText().toString());

        // ConfirmPayActivity is built without an intent. Its title shows and its back button
        // finishes the screen even so.
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class).setup().get();
        assertEquals("充值金币", ((TextView) pay.findViewById(R.id.tv_title_name)).getText().toString());
        pay.findViewById(R.id.tv_title_back).performClick();
        assertTrue(pay.isFinishing());
    }
}
