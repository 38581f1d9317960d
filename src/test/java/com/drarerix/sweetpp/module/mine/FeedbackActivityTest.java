/*
 * Submits feedback from FeedbackActivity to the StandIn server. For a logged-in user, blank text
 * is refused without anything being stored, and real text is stored with the user id, the text and
 * the contact. A submission without a login fails and keeps the screen open.
 */
package com.drarerix.sweetpp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.os.Looper;

import com.drarerix.sweetpp.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void feedbackIsStoredByTheServer() {
        SeedLogin.login(2);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Text made only of spaces counts as empty: the no-content toast appears right after the
        // click, and the server stores nothing.
        activity.editTextDescription.setText("   ");
        activity.findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_feedback_content), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.feedback().isEmpty());

        activity.editTextDescription.setText("视频通话偶尔没有声音");
        activity.editTextContact.setText("qq 12345");
        activity.findViewById(R.id.tv_title_right).performClick();
        // The screen finishes after a successful submission, so waiting on isFinishing puts the
        // toast and stored-record checks after it.
        awaitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = standIn.server.feedback().get(0);
        // The server stores seeded user 2's id, 20002, as a string under userid, together with the
        // text and contact as typed.
        assertEquals("20002", stored.get("userid"));
        assertEquals("视频通话偶尔没有声音", stored.get("info"));
        assertEquals("qq 12345", stored.get("contact"));
    }

    @Test
    public void refusedFeedbackKeepsTheForm() {
        // There is no SeedLogin call here, so no user is logged in. The server's refusal shows the
        // failure toast, and the form stays.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.editTextDescription.setText("没有登录");
        activity.findViewById(R.id.tv_title_right).performClick();
        String failed = activity.getString(R.string.feedback_failed);
        awaitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
