/*
 * Tests dialog fragments built from server dialog data. Each is shown on a bare FragmentActivity,
 * with every result code its listener reports appended to one list. The main looper is idled after
 * showing and after each click, so posted work and dismissals run before the asserts. The cases
 * cover buttons that count down before they work, which button a notice reports, and permission
 * and photo prompts.
 */
package com.drarerix.sweetpp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.drarerix.modellib.data.model.ButtonInfo;
import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseDialogFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerDialogsTest {
    /**
     * Built for each test, as JUnit makes a new instance for every test method.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Codes from every dialog shown in a test, in the order the listeners received them.
     */
    private final List<Integer> results = new ArrayList<>();

    /**
     * A delay of 2 shows in the test below as a two-second countdown on the button.
     */
    private static ButtonInfo button(String text, String tag, int delay) {
        ButtonInfo b = new ButtonInfo();
        b.text = text;
        b.tag = tag;
        b.delay = delay;
        return b;
    }

    private static ErrorDialogInfo info(String title, ButtonInfo... buttons) {
        ErrorDialogInfo info = new ErrorDialogInfo();
        info.title = title;
        info.content = "今日免费次数已用完";
        // A mutable copy of the given buttons.
        info.button = new ArrayList<>(Arrays.asList(buttons));
        return info;
    }

    /**
     * The listener is set before showing, and idling afterwards lets the fragment create its views
     * so the tests can reach them.
     */
    private <T extends BaseDialogFragment> T show(T dialog) {
        dialog.setResultListener((code, data) -> results.add(code));
        dialog.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void code207ButtonsCountDownBeforeTheyWork() {
        ErrorCode207Dialog dialog = show(new ErrorCode207Dialog().setDialogInfo(info("",
                button("<b>知道了</b>", "closepopup", 2), button("去充值", "app://charge", 0))));
        assertEquals(View.GONE, dialog.tv_title.getVisibility());
        assertFalse(shadowOf(dialog.getDialog()).isCancelableOnTouchOutside());
        Button close = (Button) dialog.ll_option.getChildAt(0);
        // The markup tags are gone from the label and the seconds left are appended; at 0.4 alpha
        // the click is ignored and the dialog stays open.
        assertEquals("知道了 （2s）", close.getText().toString());
        assertEquals(0.4f, close.getAlpha(), 0.01);
        close.performClick();
        assertTrue(dialog.getDialog().isShowing());

        // One second of looper time removes one second from the label; at zero the suffix is gone
        // and a click dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("知道了 （1s）", close.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("知道了", close.getText().toString());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.dismissed);
    }

    @Test
    public void avatarNoticeReportsWhichButton() {
        HeadTipsDialog dialog = show(new HeadTipsDialog().setData(true, info("", button("重新上传", "app://avatar", 0),
                button("我知道了", "closepopup", 0))));
        assertEquals(View.VISIBLE, dialog.tv_not_pass.getVisibility());
        assertEquals("今日免费次数已用完", dialog.tv_content.getText().toString());
        dialog.ll_option.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HeadTipsDialog closed = show(new HeadTipsDialog().setData(false, info("", button("我知道了", "closepopup", 0))));
        assertEquals(View.GONE, closed.tv_not_pass.getVisibility());
        closed.ll_option.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The re-upload button of the first dialog reports 102, and the close button of the second
        // reports 103.
        assertEquals(Arrays.asList(102, 103), results);
    }

    @Test
    public void permissionPromptsAskAndClose() {
        FastPermissionDialog fast = show(new FastPermissionDialog());
        fast.btn_open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fast prompt's open button asks the host for camera and then microphone.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions));
        NotifyPermissionDialog notify = show(new NotifyPermissionDialog());
        notify.btn_open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectPhotoDialog photo = show(new SelectPhotoDialog());
        photo.getView().findViewById(R.id.rl_dialog_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fast and notify prompts each report 103; the album row reports ALBUM_RESULT.
        assertEquals(Arrays.asList(103, 103, SelectPhotoDialog.ALBUM_RESULT), results);
        assertTrue(fast.dismissed && notify.dismissed && photo.dismissed);
    }
}
