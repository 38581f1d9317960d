/*
 * Walks the real-name verification screen through its commit checks and a full submission.
 * commitSays taps commit and compares the latest toast, so each missing field is reported in turn:
 * name, id number, front picture, back picture. pick taps a picture view, then an option in the
 * latest dialog. The media directory property points at a temporary folder holding id.png, both
 * picked paths end in that file, and forgetMedia clears the property after each test.
 */
package com.drarerix.sweetpp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import app.data.UserApi;
import com.drarerix.sweetpp.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NameAuthActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private NameAuthActivity activity;

    @After
    public void forgetMedia() {
        System.clearProperty("app.media.dir");
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper lets click handlers and posted work finish before a toast or
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int picture, int option) {
        tap(picture);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void commitSays(String toast) {
        tap(R.id.btn_commit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submissionPutsTheProfileUnderReview() throws Exception {
        Files.write(new File(media.getRoot(), "id.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        System.setProperty("app.media.dir", media.getRoot().getPath());
        // Camera and storage permissions are granted beforehand, because taking a photo and
        // reading the album rely on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SeedLogin.login(3);
        activity = Robolectric.buildActivity(NameAuthActivity.class).setup().get();

        commitSays("请填写姓名！");
        activity.etName.setText("张三");
        commitSays("请填写身份证号码！");
        activity.etId.setText("11010519491231002X");
        commitSays("请选择身份证正面图片！");
        // The front picture comes from the photo option and the back from the album option, so
        // both sheet choices are exercised.
        pick(R.id.iv_pic1, R.id.tv_take_photo);
        commitSays("请选择身份证反面图片！");
        pick(R.id.iv_pic2, R.id.tv_album);
        assertTrue(activity.frontPath.endsWith("id.png") && activity.backPath.endsWith("id.png"));

        tap(R.id.btn_commit);
        // Finishing the screen marks a successful submit, so the toast and status are read only
        // after it.
        awaitUntil(activity::isFinishing);
        assertEquals("实名认证资料提交成功, 请耐心等待审核", ShadowToast.getTextOfLatestToast());
        // The status must read 2 both in the locally stored user info and in a fresh server fetch,
        // so the change is kept by the server and not only in memory.
        assertEquals(2, UserApi.getUserInfo().getAuthInfo().getNameAuthStatus());
        assertEquals(2, await(UserApi.getUserInfo(UserApi.getLoginResult().getToken())).values().get(0).getAuthInfo().getNameAuthStatus());
    }
}
