/*
 * Drives the password-reset screen against the StandIn server. fill writes all four fields at
 * once, tap clicks a view and drains the main looper, and awaitToast polls until a string
 * resource's text is the latest toast. The tests pair these helpers to step through a successful
 * reset and through each input check and server refusal.
 */
package com.drarerix.sweetpp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.os.Looper;

import app.client.main.login.LoginApi;
import com.drarerix.sweetpp.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The activity is built when the test instance is created, which is before the rule's setup
     * runs. Server calls happen only later, on taps made inside the tests.
     */
    private ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitToast(int res) {
        String text = RuntimeEnvironment.getApplication().getString(res);
        // The toast text is polled because it may arrive with an asynchronous server reply rather
        // than right after the click.
        awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void fill(String phone, String code, String pwd, String sure) {
        activity.et_phone.setText(phone);
        activity.et_code.setText(code);
        activity.et_pwd_new.setText(pwd);
        activity.et_pwd_sure.setText(sure);
    }

    @Test
    public void resetWithSmsCodeReplacesThePassword() {
        fill("13900000001", "", "", "");
        tap(R.id.tv_send_code);
        awaitToast(R.string.send_success);
        // After a successful send, the send button is disabled. The refusal test checks that it
        // stays enabled when sending fails.
        assertFalse(activity.tv_send_code.isEnabled());

        // The code field now takes the code the server issued for this number during the send
        // above.
        fill("13900000001", standIn.server.issuedCode("13900000001"), "newpass1", "newpass1");
        tap(R.id.btn_commit);
        awaitToast(R.string.str_pwd_reset_success);
        assertTrue(activity.isFinishing());

        // The old password, 123456, now gives exactly one error, and only the new password logs
        // in.
        assertEquals(1, await(LoginApi.login("13900000001", "123456", "")).errorCount());
        await(LoginApi.login("13900000001", "newpass1", "")).assertNoErrors();
    }

    @Test
    public void inputChecksAndServerRefusals() {
        // Each fill/tap pair hits one check in turn: a short phone number, an empty code, a
        // five-character password, and then two passwords that differ.
        fill("1390000", "", "", "");
        tap(R.id.tv_send_code);
        awaitToast(R.string.input_correct_phone_please);
        fill("13900000001", "", "newpass1", "newpass1");
        tap(R.id.btn_commit);
        awaitToast(R.string.input_correct_verifycode_please);
        fill("13900000001", "1234", "12345", "12345");
        tap(R.id.btn_commit);
        awaitToast(R.string.input_correct_password_please);
        fill("13900000001", "1234", "newpass1", "newpass2");
        tap(R.id.btn_commit);
        awaitToast(R.string.input_password_not_same);

        // With well-formed input the request reaches the server, which rejects the code. An
        // unregistered number is refused on send, and the send button stays enabled.
        fill("13900000001", "000000", "newpass1", "newpass1");
        tap(R.id.btn_commit);
        awaitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill("13811112222", "", "", "");
        tap(R.id.tv_send_code);
        awaitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.tv_send_code.isEnabled());
    }
}
