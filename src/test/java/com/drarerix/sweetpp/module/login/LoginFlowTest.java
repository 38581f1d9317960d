/*
 * Walks the login and registration screens with the Ui helpers, which type into and tap views by
 * id and wait for toasts and started activities. The phone login test tries invalid inputs first,
 * each caught by its own toast, before the correct seed account reaches MainActivity. The
 * registration test goes through the SMS code and the gender choice to the welcome packet that
 * MainActivity then shows to the new user.
 */
package com.drarerix.sweetpp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;
import static testsupport.Ui.awaitStarted;
import static testsupport.Ui.awaitToast;
import static testsupport.Ui.tap;
import static testsupport.Ui.type;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.data.UserApi;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.ui.login.RegisterActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandIn;

/** Phone login, register with an SMS code, choosing the gender, the welcome packet on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Fills both fields before tapping, so each call tests the whole form as entered.
     */
    private void login(LoginPhoneActivity a, String phone, String password) {
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, password);
        tap(a, R.id.btn_login);
    }

    @Test
    public void phoneLoginChecksInputAndOpensMain() {
        LoginPhoneActivity a = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // A 10-digit phone and a 5-character password are each rejected before the request. A
        // wrong password is rejected by the server, and the screen stays open.
        login(a, "1390000000", "123456");
        awaitToast(R.string.input_correct_phone_please);
        login(a, "13900000001", "12345");
        awaitToast(R.string.input_correct_password_please);
        login(a, "13900000001", "654321");
        awaitToast("账号或密码错误");
        assertFalse(a.isFinishing());

        login(a, "13900000001", "123456");
        awaitStarted(a, MainActivity.class);
        // The seed account for this phone is user 20001.
        assertEquals("20001", UserApi.getCurrentUser().getUserId());
    }

    @Test
    public void registerThenChooseGenderThenOpenTheWelcomePacket() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.et_phone, "1380000");
        tap(r, R.id.tv_send_code);
        awaitToast(R.string.input_correct_phone_please);
        type(r, R.id.et_phone, "13800000009");
        tap(r, R.id.tv_send_code);
        awaitToast(R.string.send_success);
        TextView send = r.findViewById(R.id.tv_send_code);
        // The send button stays disabled while the resend countdown runs.
        assertFalse(send.isEnabled()); // the 60 s countdown runs

        tap(r, R.id.btn_register);
        awaitToast(R.string.input_correct_verifycode_please);
        // issuedCode returns the code the server sent. The wrong code picked next always differs
        // from it: 222222 if the issued code is 111111, otherwise 111111.
        String code = standIn.server.issuedCode("13800000009");
        type(r, R.id.et_vert_code, code.equals("111111") ? "222222" : "111111");
        type(r, R.id.et_password, "secret1");
        tap(r, R.id.btn_register);
        awaitToast("验证码错误");
        type(r, R.id.et_vert_code, code);
        tap(r, R.id.btn_register);
        // Registration hands over to CompleteInfoActivity. That screen is then built from the same
        // Intent.
        Intent complete = awaitStarted(r, CompleteInfoActivity.class);

        CompleteInfoActivity c = Robolectric.buildActivity(CompleteInfoActivity.class, complete).setup().get();
        tap(c, R.id.btn_start);
        // Starting without choosing a gender shows the hint and goes no further.
        awaitToast(R.string.complete_sex_hint);
        tap(c, R.id.rb_female);
        tap(c, R.id.btn_start);
        awaitStarted(c, MainActivity.class);
        // Choosing female stores gender 2 on the current user.
        assertEquals(2, UserApi.getCurrentUser().getGender());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper lets MainActivity add the packet dialog fragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RedPacketDialog packet = (RedPacketDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RedPacketDialog).findFirst().get();
        assertEquals("【新人红包】", packet.tvName.getText().toString());
        packet.btnOpen.performClick();
        // The opened text arrives after the server answers, so the test polls for it.
        awaitUntil(() -> "恭喜获得5金币".equals(packet.tvOpened.getText().toString()));
        packet.tv_detail_tips.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacketDetailActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the packet's id as its data extra, and the dialog dismisses
        // itself.
        assertEquals(packet.redPacket.id, details.getStringExtra("data"));
        assertTrue(packet.dismissed);
    }
}
