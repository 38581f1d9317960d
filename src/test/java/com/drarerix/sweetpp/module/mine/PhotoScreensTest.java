/*
 * Drives the photo viewer and the photo-deletion screen under Robolectric. Each screen is built
 * from the seed-1 user's album, turned into JSON and passed as an intent extra. The viewer test
 * checks the page count, the position title and that back finishes the screen. The deletion test
 * confirms the dialog and waits for the success toast. It then checks that the result intent, the
 * profile fetched from the server and the adapter all hold the same single remaining photo.
 */
package com.drarerix.sweetpp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.base.common.utils.JsonUtils;
import app.config.AccountInfo;
import app.data.UserApi;
import com.drarerix.sweetpp.R;
import java.util.List;
import lib.app.core.data.model.PhotoItem;
import lib.app.core.data.model.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets its own StandIn
     * instance.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Explicit intent for the given screen against the Robolectric application; callers add the
     * extras that screen reads.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void photoViewerPagesThroughTheAlbum() {
        String album = JsonUtils.toJson(SeedLogin.login(1).getAlbum().getPhotos());
        // The assertions expect a two-photo album, so position 1 should give the title "2/2": the
        // index shown one-based over the count.
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class,
                intent(PhotoViewActivity.class).putExtra("dataList", album).putExtra("position", 1)).setup().get();
        // Measuring and laying out the list at 1080x1920 gives it a size before its items are
        // checked.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("2/2", activity.tv_title_name.getText().toString());
        activity.tv_title_back.performClick();
        // Runs whatever the back click queued on the main looper before checking that the activity
        // is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAPhotoRemovesItOnTheServer() {
        // Kept so the ids can be compared with what the server and the screen report afterwards.
        List<PhotoItem> photos = SeedLogin.login(1).getAlbum().getPhotos();
        DeletePhotosActivity activity = Robolectric.buildActivity(DeletePhotosActivity.class,
                intent(DeletePhotosActivity.class).putExtra("photoList", JsonUtils.toJson(photos))).setup().get();
        activity.findViewById(R.id.tv_delete_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete click must open a confirmation dialog whose message is the photo_list_tip
        // string.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.photo_list_tip), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes asynchronously, and the success toast marks the point where the server
        // call has returned.
        awaitUntil(() -> "照片删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Result code 2, with the remaining photos as JSON under "photoList", is what the caller
        // receives.
        assertEquals(2, shadowOf(activity).getResultCode());
        AccountInfo returned = JsonUtils.fromJson(shadowOf(activity).getResultIntent().getStringExtra("photoList"), AccountInfo.class);
        // Reads the profile back from the server with the login token, so the check covers server
        // state and not only the screen.
        UserInfo profile = await(UserApi.getUserInfo(UserApi.getLoginResult().getToken())).values().get(0);
        assertEquals(1, profile.getAlbum().getPhotos().size());
        // Photo 0 was removed, so photos.get(1) must be the only photo left: on the server, in the
        // returned list and, with a count of 1, in the adapter.
        assertEquals(photos.get(1).getId(), profile.getAlbum().getPhotos().get(0).getId());
        assertEquals(photos.get(1).getId(), returned.photos.get(0).getId());
        assertEquals(1, activity.adapter.getItemCount());
    }
}
