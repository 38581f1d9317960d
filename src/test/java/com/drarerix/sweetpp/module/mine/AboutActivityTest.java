/*
 * Checks the About screen's update check against the StandIn server. checkUpdate builds the
 * screen, taps the update entry and waits for either a toast or a fragment. It returns the
 * UpdateApkDialog if one appeared and null otherwise. The tests change the published update to
 * cover no update, a forced update that downloads and installs, and an optional update that can be
 * dismissed.
 */
package com.drarerix.sweetpp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.UpdateApkDialog;
import com.drarerix.sweetpp.download.utils.DownLoadUtil;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by checkUpdate, which each test calls first. The no-update test then reads its string
     * resource from it.
     */
    private AboutActivity activity;

    private UpdateApkDialog checkUpdate() {
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.tvUpdate.performClick();
        // Either outcome ends the wait, so the no-update case does not wait for a dialog and the
        // update cases do not wait for a toast.
        awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || activity.getSupportFragmentManager().getFragments().size() > 0);
        return activity.getSupportFragmentManager().getFragments().isEmpty() ? null
                : (UpdateApkDialog) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void noUpdateSaysSo() {
        assertEquals(null, checkUpdate());
        assertEquals(activity.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndDownloads() {
        // With 2 passed to publishUpdate, the dialog hides its dismiss button and stays shown
        // after back is pressed. With 1, in the last test, it can be dismissed.
        standIn.server.publishUpdate("1.0.2", 2);
        UpdateApkDialog dialog = checkUpdate();
        assertEquals("发现新版本 1.0.2", dialog.tvTitle.getText().toString());
        assertEquals(View.GONE, dialog.tvDismiss.getVisibility());
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        // The option button starts the download. The progress dialog closes at 100, and an install
        // intent for the package-archive type follows.
        dialog.getView().findViewById(R.id.tv_option).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        awaitUntil(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(activity.getExternalFilesDir("Download"), DownLoadUtil.APK_NAME);
        // The downloaded file must be exactly 64 * 1024 = 65536 bytes. The forced dialog is still
        // showing after the download ends.
        assertEquals(64 * 1024, apk.length());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void optionalUpdateCanBeDismissed() {
        standIn.server.publishUpdate("1.0.2", 1);
        UpdateApkDialog dialog = checkUpdate();
        assertNotNull(dialog);
        dialog.tvDismiss.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
