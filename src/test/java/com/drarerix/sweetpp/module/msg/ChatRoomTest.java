/*
 * Enters the hall room from the messages tab and checks text sending, incoming team messages, a
 * charged gift with its combo row, the entrance and warning overlays, and the user card's follow
 * and ban actions. Every test goes through enterHall, which waits for the room list, taps its
 * first row and returns once the room reports joined. texts flattens a view tree into
 * pipe-separated text, and tapText clicks a view by its text; ChatScreenTest reuses both. Messages
 * are injected and inspected through ImServer, and some results are read back through the server
 * APIs.
 */
package com.drarerix.sweetpp.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.api.response.ResponseTransformer;
import app.config.data.model.AccountInfo2;
import app.data.UserApi;
import app.net.api.PayApi;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.GiftShopDialog;
import com.drarerix.sweetpp.module.MainActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.im.ImServer;
import testsupport.ImApp;
import testsupport.StandIn;

/** A room: the hall entered from the messages tab, its text, gifts, overlay and user card. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The seed selects the logged-in user. As the last two tests expect, seed 6 may mute from the
     * user card and seed 1 is refused.
     */
    private static ChatRoomActivity enterHall(int seed) {
        MainActivity main = ImApp.main(seed);
        // Tab 3 is the messages tab, and its fragment sits at the same index of main.fragments.
        main.selectTab(3);
        MsgFragment tab = (MsgFragment) main.fragments[3];
        // The room rows load asynchronously, so the wait covers both the list not existing yet and
        // the list being empty.
        awaitUntil(() -> tab.ll_rooms != null && tab.ll_rooms.getChildCount() > 0);
        // The first row is the hall, and its label carries the member count of 3.
        assertEquals("交友大厅（3人）", ((TextView) tab.ll_rooms.getChildAt(0)).getText().toString());
        tab.ll_rooms.getChildAt(0).performClick();
        ChatRoomActivity room = ImApp.next(ChatRoomActivity.class);
        // Returns only after the join has completed, so callers can send and receive straight
        // away.
        awaitUntil(() -> room.joined);
        return room;
    }

    /**
     * Depth-first concatenation of every TextView's text, each followed by "|". For example, a row
     * with sender "20003" and body "hi" gives "20003|hi|".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is neither a TextView
        // nor a ViewGroup adds an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Clicks the view showing text, or its nearest clickable parent (as a finger would). */
    static void tapText(View root, String text) {
        // Precondition: the text must be on screen and have a clickable ancestor. Otherwise find
        // returns null, or the walk reaches a parent that is not a View, and the call fails.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Runs the work the click posted on the main looper so callers see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // contentEquals compares characters against any CharSequence, so styled text also matches.
        // The first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void theHallIsJoinedAndTextGoesThroughTheServerToTheTeam() {
        ChatRoomActivity room = enterHall(1);
        assertEquals("欢迎来到交友大厅，文明聊天", room.tv_notice.getText().toString());
        room.et_msg.setText("大家好");
        room.findViewById(R.id.btn_send).performClick();
        // The sent message appears in the room's list as its first entry.
        awaitUntil(() -> room.messages.size() == 1);
        IMMessage sent = ImServer.sent().get(0);
        // r1 is the hall's session, and the attachment is a CommonTextMsg that carries the typed
        // text.
        assertEquals("r1", sent.getSessionId());
        assertEquals("大家好", ((CommonTextMsg) sent.getAttachment()).msg);

        // Another member posts to the same team session, and the room should list it as a second
        // message.
        ImServer.deliverText("20003", "r1", "欢迎新朋友", SessionTypeEnum.Team);
        awaitUntil(() -> room.messages.size() == 2);
        // Lets the list bind the new row before its text is read; the failure message prints
        // everything shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(room.rv_msgs), texts(room.rv_msgs).contains("20003|欢迎新朋友|"));
    }

    @Test
    public void aGiftToTheHostIsChargedAndPlaysWithEntrancesAndWarnings() {
        ChatRoomActivity room = enterHall(1);
        room.findViewById(R.id.btn_gift).performClick();
        GiftShopDialog shop = ImApp.dialog(room, GiftShopDialog.class);
        // Gifts load asynchronously into fl_gifts, and the send button is only meaningful once
        // they are there.
        awaitUntil(() -> shop.fl_gifts.getChildCount() > 0);
        tapText(shop.getView(), "玫瑰");
        shop.tv_send.performClick();
        awaitUntil(() -> shop.dismissed);

        GiftChatMsg gift = (GiftChatMsg) ImServer.sent().get(0).getAttachment();
        assertEquals("r1", ImServer.sent().get(0).getSessionId());
        // The gift goes to exactly one recipient, account 20006.
        assertEquals(Collections.singletonList("20006"), gift.info.toUsers);
        AccountInfo2 account = await(ApiGenerator.createService(PayApi.class).getAccountInfo("")
                .compose(ResponseTransformer.forClass(AccountInfo2.class))).values().get(0);
        // Seed 1 shows a 1000 balance in ChatScreenTest's shop, so a balance of 990 here means the
        // rose charged 10.
        assertEquals("990", account.coin);
        // The gift plays as a single combo row in the overlay, and that row names the rose.
        awaitUntil(() -> room.anim_view.ll_combo.getChildCount() == 1);
        assertTrue(texts(room.anim_view.ll_combo).contains("玫瑰"));

        // The listener records each added row's text as the row is inserted, so an entrance is
        // caught even if its row is later removed.
        List<String> entrances = new ArrayList<>(); // a row slides through (at once here: no animations)
        room.anim_view.joinRoomAnimView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                entrances.add(texts(child));
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // A TEAM_JOIN notification with nickname 糖糖 should add one row that reads "糖糖|进入大厅|".
        ImServer.deliverNotification("20003", "r1", "{\"cmd\":\"TEAM_JOIN\",\"scene_type\":0,\"userinfo\":{\"nickname\":\"糖糖\",\"wealth\":\"3\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("糖糖|进入大厅|"), entrances);
        // A LIVE_WARN notification from 10000 puts its msg into the marquee.
        ImServer.deliverNotification("10000", "r1", "{\"cmd\":\"LIVE_WARN\",\"bgcolor\":\"#FF0000\",\"color\":\"#FFFFFF\",\"opacity\":0.2,\"msg\":\"请文明发言\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请文明发言", room.anim_view.marquee.getText().toString());
    }

    @Test
    public void theCardFollowsAndStaffBansAndLifts() {
        ChatRoomActivity room = enterHall(6);
        ImServer.deliverText("20003", "r1", "hi", SessionTypeEnum.Team);
        awaitUntil(() -> room.messages.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the sender name in the message row opens that user's card.
        tapText(room.rv_msgs, "20003");
        UserCardDialog card = ImApp.dialog(room, UserCardDialog.class);
        // The card loads the user asynchronously, and the follow label is only valid after that.
        awaitUntil(() -> card.user != null);
        assertEquals("关注", card.btn_card_follow.getText().toString());

        card.btn_card_follow.performClick();
        awaitUntil(() -> "取消关注".contentEquals(card.btn_card_follow.getText()));
        // The server must now report follow state 1 for 20003.
        assertEquals(1, await(UserApi.getUserInfo("20003", "", "")).values().get(0).getFollowState());
        card.getView().findViewById(R.id.btn_card_mute).performClick();
        awaitUntil(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast()));
        card.getView().findViewById(R.id.btn_card_unmute).performClick();
        awaitUntil(() -> "已解除禁言".equals(ShadowToast.getTextOfLatestToast()));
        // A second click unfollows, and the label returns to its starting text.
        card.btn_card_follow.performClick();
        awaitUntil(() -> "关注".contentEquals(card.btn_card_follow.getText()));
    }

    @Test
    public void whoIsNotStaffCannotBan() {
        ChatRoomActivity room = enterHall(1);
        ImServer.deliverText("20003", "r1", "hi", SessionTypeEnum.Team);
        awaitUntil(() -> room.messages.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        tapText(room.rv_msgs, "20003");
        UserCardDialog card = ImApp.dialog(room, UserCardDialog.class);
        // Seed 1 is not allowed to freeze, and the refusal comes as a toast.
        card.getView().findViewById(R.id.btn_card_freeze).performClick();
        awaitUntil(() -> "无权限操作".equals(ShadowToast.getTextOfLatestToast()));
    }
}
