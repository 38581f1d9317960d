/*
 * Robolectric tests for the nickname, signature and birthday screens, logged in as seed user 1.
 * Each save goes through the title bar's right-hand button. On success the screen shows a toast
 * and finishes, and the value must be on the server and in a newly opened screen. Input that is
 * only blank is refused with a toast before any request is sent, and a refusal from the server
 * leaves the screen open and the stored value as it was.
 */
package com.drarerix.sweetpp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.core.ui.util.StringUtil;
import app.data.UserApi;
import com.drarerix.sweetpp.R;
import lib.app.core.data.model.UserInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** The birthday picker, nickname and signature, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Token from the login, reused so serverProfile reads the server's copy for the same user.
     */
    private String token;

    @Before
    public void login() {
        token = SeedLogin.login(1).getToken();
    }

    private UserInfo serverProfile() {
        // Reads the profile from the server instead of the cached user.
        return await(UserApi.getUserInfo(token)).values().get(0);
    }

    private static void idle() {
        // Runs pending main-looper work, such as the picker's submit handling, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(android.app.Activity activity) {
        // All three edit screens save from the same title-bar view id.
        activity.findViewById(R.id.tv_title_right).performClick();
    }

    @Test
    public void nicknameIsSavedAndShownOnReopen() {
        NickNameActivity screen = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.et_nickname);
        assertEquals(UserApi.getCurrentUser().getNickname(), field.getText().toString());
        // The delete icon empties the field; the prefilled nickname must match the cached user.
        screen.findViewById(R.id.iv_delete).performClick();
        assertEquals("", field.getText().toString());

        field.setText("晴天小鱼");
        save(screen);
        // A successful save finishes the screen, and that finish is what the wait checks for.
        StandIn.awaitUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("晴天小鱼", serverProfile().getNickname());

        NickNameActivity again = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        assertEquals("晴天小鱼", ((EditText) again.findViewById(R.id.et_nickname)).getText().toString());
    }

    @Test
    public void nicknameChecks() {
        String before = serverProfile().getNickname();
        NickNameActivity screen = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.et_nickname);

        // A field holding only spaces is refused at once with a toast, so no wait is needed.
        field.setText("   ");
        save(screen);
        assertEquals("请输入正确的昵称", ShadowToast.getTextOfLatestToast());

        field.setText("一二三四五六七八九十一二三四五六七"); // 17 characters: the server refuses it
        save(screen);
        StandIn.awaitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // On the server's refusal the screen stays open and the server keeps the earlier nickname.
        assertFalse(screen.isFinishing());
        assertEquals(before, serverProfile().getNickname());
    }

    @Test
    public void signatureIsSavedAndCounted() {
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.et_signature);
        TextView counter = screen.findViewById(R.id.tv_num);

        // A single space counts as an empty signature.
        field.setText(" ");
        save(screen);
        assertEquals("请输入个性签名", ShadowToast.getTextOfLatestToast());

        field.setText("周末一起去爬山吧");
        // The counter is not the typed length: eight characters make it read 22.
        assertEquals("22", counter.getText().toString());
        save(screen);
        StandIn.awaitUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周末一起去爬山吧", serverProfile().getSignature());

        SignatureActivity again = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        assertEquals("周末一起去爬山吧", ((EditText) again.findViewById(R.id.et_signature)).getText().toString());
    }

    @Test
    public void birthdayPickerShowsAgeAndConstellation() {
        BirthDayActivity screen = Robolectric.buildActivity(BirthDayActivity.class).setup().get();

        screen.findViewById(R.id.ll_age).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView years = picker.findViewById(R.id.picker_wheel_year);
        // Position 30 (2000 - 1970) picks 2000 on the year wheel, giving 2000-01-01 for the age
        // check.
        years.performItemClick(null, 2000 - 1970, 0);
        picker.findViewById(R.id.picker_submit).performClick();
        idle();
        assertFalse(picker.isShowing());
        // The age shown is computed with the same StringUtil.getAge call plus the "岁" suffix.
        assertEquals(StringUtil.getAge("2000-01-01") + "岁", ((TextView) screen.findViewById(R.id.tv_age)).getText().toString());

        screen.findViewById(R.id.ll_constellation).performClick();
        Dialog signs = ShadowDialog.getLatestDialog();
        assertTrue(signs.isShowing());
        // Submitting the sign picker without moving it makes the sign label visible with "Virgo".
        signs.findViewById(R.id.picker_submit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_constellation).getVisibility());
        assertEquals("Virgo", ((TextView) screen.findViewById(R.id.tv_constellation)).getText().toString());
    }
}
