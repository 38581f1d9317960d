/*
 * Runs the app's IM work from the main screen. It covers IM login and logout, the messages tab's
 * filtering and ordering, alerts and toasts for incoming messages, gift effect caching, the
 * code-207 box, server pushes and the fast video invite. Messages arrive through ImServer, pushes
 * through standIn.server, and some steps run as another seed user through ImApp.asSeed. Handlers
 * run on posted or asynchronous work, so the checks either idle the main looper or wait with
 * awaitUntil.
 */
package com.drarerix.sweetpp.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.ErrorCode207Dialog;
import com.drarerix.sweetpp.dialog.FastPermissionDialog;
import com.drarerix.sweetpp.dialog.NotifyPermissionDialog;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.rentania.FastVideoActivity;
import com.drarerix.sweetpp.module.rentania.FastVideoFloatDialog;
import com.drarerix.sweetpp.nim.GlobalCustomMsgObserver;
import com.drarerix.sweetpp.nim.NimManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import common.AppDirs;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import standin.im.ImServer;
import testsupport.ImApp;
import testsupport.StandIn;

/** Messages, server pushes, the box and a fast video invite from the main screen, with the IM and the server acting as others would. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * A CUSTOM_BOX payload with code 207 and one closepopup button that has a delay of 2. It is
     * delivered both as an IM custom message and as a server push.
     */
    private static final String BOX = "{\"cmd\":\"CUSTOM_BOX\",\"text_ext\":\"CUSTOM_BOX\",\"code\":\"207\",\"errorDialogInfo\":"
            + "{\"content\":\"今日免费次数已用完\",\"button\":[{\"text\":\"知道了\",\"tag\":\"closepopup\",\"delay\":2}]}}";

    /**
     * The short pause keeps each delivery later than the previous one, which the tab's ordering
     * below relies on.
     */
    private static void deliver(String from, String text) throws InterruptedException {
        ImServer.deliverText(from, "20001", text, SessionTypeEnum.P2P);
        Thread.sleep(3);
    }

    @Test
    public void theAppSessionLogsIntoTheImAndLogoutLeavesIt() {
        // Building the main screen for seed 1 logs the IM in as 20001, and logout must clear the
        // account on both sides.
        ImApp.main(1);
        assertEquals("20001", NimUIKit.getAccount());
        NimManager.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ImServer.account());
        assertNull(NimUIKit.getAccount());
    }

    @Test
    public void theMessagesTabFiltersSortsCountsAndClears() throws InterruptedException {
        MainActivity main = ImApp.main(1);
        // The top:1 extension puts 20003 first even though its messages are the oldest.
        ImServer.putUser("20003", "糖糖", "{\"top\":1}");
        deliver("20003", "晚上好");
        deliver("20003", "看到了吗");
        deliver("20002", "在吗");
        // Five deliveries from four senders give three rows: 1000 is left out of the tab while
        // 10000 stays.
        deliver("1000", "系统通知");
        deliver("10000", "小助手提醒");
        main.selectTab(3);
        MsgFragment tab = (MsgFragment) main.fragments[3];
        awaitUntil(() -> tab.adapter.getItemCount() == 3);
        List<String> rows = new ArrayList<>();
        for (RecentContact c : tab.adapter.getData()) rows.add(c.getContactId() + ":" + c.getUnreadCount());
        // 20003 leads with 2 unread, then 10000 comes before 20002 because it arrived later.
        assertEquals(Arrays.asList("20003:2", "10000:1", "20002:1"), rows);
        shadowOf(Looper.getMainLooper()).idle();
        // The first row shows the nickname set by putUser rather than the account id.
        assertEquals("糖糖", ((TextView) tab.rv_list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());

        // The title's right action clears the contact rows, leaving only 10000.
        tab.getTitleLayout().findViewById(R.id.tv_title_right).performClick();
        assertEquals(1, tab.adapter.getItemCount());
        assertEquals("10000", tab.adapter.getItem(0).getContactId());
    }

    @Test
    public void incomingMessagesAlertCacheGiftEffectsAndBringTheBox() throws InterruptedException {
        MainActivity main = ImApp.main(1);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        deliver("20002", "你好呀");
        shadowOf(Looper.getMainLooper()).idle();
        // With the app in the background state of the test, the first message posts exactly one
        // notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Once drawing over other apps is allowed, an incoming message also shows a toast of
        // sender and text.
        ShadowSettings.setCanDrawOverlays(true);
        deliver("20002", "在吗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20002：在吗", ShadowToast.getTextOfLatestToast());
        IMMessage chat = ImServer.deliverText("20002", "20001", "还在吗", SessionTypeEnum.P2P);
        IMMessage system = ImServer.deliverText("1000", "20001", "系统通知", SessionTypeEnum.P2P);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the observer directly with both messages in one batch, so the latest toast must be
        // the chat message.
        new GlobalCustomMsgObserver().onEvent(Arrays.asList(chat, system)); // one batch: the system's stays silent
        assertEquals("20002：还在吗", ShadowToast.getTextOfLatestToast());

        ImServer.deliverCustom("20002", "20001", "{\"cmd\":\"gift\",\"gift\":{\"id\":\"g6\",\"name\":\"跑车\","
                + "\"special_zip_md5\":\"ab12\"},\"number\":1,\"to\":[\"20001\"]}", SessionTypeEnum.P2P);
        ImServer.deliverCustom("10000", "20001", BOX, SessionTypeEnum.P2P);
        shadowOf(Looper.getMainLooper()).idle();
        // A gift with special_zip_md5 is cached under its sender, so taking 20002's entries yields
        // one.
        assertEquals(1, SVGAMsgCacheHelper.getInstance().take("20002").size());
        ErrorCode207Dialog box = ImApp.dialog(main, ErrorCode207Dialog.class);
        assertEquals("今日免费次数已用完", box.tv_content.getText().toString());
    }

    @Test
    public void serverPushesReachTheirScreensAndTheBoxCountsDown() throws Exception {
        MainActivity main = ImApp.main(1);
        // Seed 4 follows 20001 through the server, and the resulting push shows a toast ending in
        // " 关注了你".
        ImApp.asSeed(standIn.server, 4, "/user/addfollow.php", "userid=20001");
        awaitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" 关注了你"));
        // A FULLSCREEN push makes the main screen's web layer visible.
        standIn.server.push("20001", "{\"cmd\":\"FULLSCREEN\",\"target\":\"https://site.example/act\"}");
        awaitUntil(() -> main.rl_web.getVisibility() == View.VISIBLE);

        standIn.server.push("20001", BOX);
        ErrorCode207Dialog box = ImApp.dialog(main, ErrorCode207Dialog.class);
        Button ok = (Button) box.ll_option.getChildAt(0);
        // The button label counts down the delay of 2 as "（2s）".
        assertEquals("知道了 （2s）", ok.getText().toString());
        // A click during the countdown leaves the box open; after two seconds of looper time, the
        // same click closes it.
        ok.performClick();
        assertTrue(box.getDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.dismissed);
    }

    @Test
    public void aFastVideoInviteLeadsToThePreCallScreenThatConnectsWhenTheOtherSideAccepts() throws Exception {
        MainActivity main = ImApp.main(1);
        standIn.server.push("20001", "{\"cmd\":\"video_joinroom_invite\",\"channelid\":\"fv1\","
                + "\"type\":\"video_supei_valid\",\"userid\":\"20002\",\"nickname\":\"阿杰\"}");
        // The invite push opens a floating dialog named after the inviter.
        FastVideoFloatDialog invite = ImApp.dialog(main, FastVideoFloatDialog.class);
        assertEquals("阿杰", ((TextView) invite.getView().findViewById(R.id.tv_nick)).getText().toString());
        invite.getView().findViewById(R.id.tv_accept).performClick();
        FastVideoActivity call = ImApp.next(FastVideoActivity.class);
        // The call screen asks through its own dialog first, and only its open button requests
        // CAMERA.
        FastPermissionDialog ask = ImApp.dialog(call, FastPermissionDialog.class);
        ask.btn_open.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);

        // Once accepted, the screen shows the pre-call view while it waits for the other side.
        awaitUntil(() -> call.accepted);
        assertEquals(View.VISIBLE, call.pre_view.getVisibility());
        // Seed 2 posting deal_supei for room fv1 switches the screen to fast_view, and posting
        // quit_supei then finishes it.
        ImApp.asSeed(standIn.server, 2, "/user/supei/deal_supei", "roomid=fv1&cmd=video&deal=1");
        awaitUntil(() -> call.fast_view.getVisibility() == View.VISIBLE);
        ImApp.asSeed(standIn.server, 2, "/user/supei/quit_supei.php", "roomid=fv1&cmd=video&quit=1");
        awaitUntil(call::isFinishing);
    }

    @Test
    public void withNotificationsOffTheMainScreenAsksAndGiftEffectsAreCached() {
        // Notifications are turned off before the main screen is built, so the main screen opens
        // its permission dialog.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        MainActivity main = ImApp.main(1);
        NotifyPermissionDialog ask = ImApp.dialog(main, NotifyPermissionDialog.class);
        ask.btn_open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ask.dismissed);
        // Waits until the gift effect file in AppDirs.ROOT_DIR has its full 2048 bytes.
        awaitUntil(() -> new File(AppDirs.ROOT_DIR, "gift_g6.svga").length() == 2048);
    }
}
