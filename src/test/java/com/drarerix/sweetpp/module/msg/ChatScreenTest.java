/*
 * Exercises the one-to-one chat screen: the app's custom message cells, the profile and video
 * buttons, the guard dialog and the gift shop. Custom payloads are delivered from 20002 to 20001
 * through ImServer before the chat opens, so they are already listed when it appears. texts and
 * tapText from ChatRoomTest read and drive the views. The shop test ends on the user's own
 * profile, checking that the gift's cost is added to the wealth value.
 */
package com.drarerix.sweetpp.module.msg;

import static com.drarerix.sweetpp.module.msg.ChatRoomTest.tapText;
import static com.drarerix.sweetpp.module.msg.ChatRoomTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.drarerix.sweetpp.dialog.GiftShopDialog;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.module.home.FriendDetailsActivity;
import com.netease.nim.demo.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.guard.GuardDialog;
import com.netease.nim.uikit.rabbit.guard.GuardSuccessDialogActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.im.ImServer;
import testsupport.ImApp;
import testsupport.StandIn;

/** The chat with the app's customisation, the guard from the chat, a gift from the chat's shop. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Opens the chat through the UI kit and returns the P2PMessageActivity that was started.
     */
    private static P2PMessageActivity chatWith(MainActivity main, String account) {
        NimUIKit.startP2PSession(main, account);
        return ImApp.next(P2PMessageActivity.class);
    }

    /**
     * Delivers a custom JSON message from 20002 to the logged-in account 20001.
     */
    private static void custom(String json) {
        ImServer.deliverCustom("20002", "20001", json, SessionTypeEnum.P2P);
    }

    /**
     * The tall 1200dp screen lets all the delivered messages be laid out at once, so every cell
     * can be searched.
     */
    @Test
    @Config(qualifiers = "w320dp-h1200dp")
    public void theChatDrawsTheAppsCellsAndOpensProfileAndCall() {
        MainActivity main = ImApp.main(1);
        custom("{\"cmd\":\"COMMON_TEXT\",\"msg\":\"置顶消息\",\"datas\":{\"msg_type\":\"3\"}}");
        custom("{\"cmd\":\"gift\",\"from\":\"20002\",\"gift\":{\"id\":\"g1\",\"name\":\"玫瑰\"},\"number\":2,\"to\":[\"20001\"],"
                + "\"to_userinfo\":{\"userid\":\"20001\",\"nickname\":\"小雨\"}}");
        custom("{\"cmd\":\"TIPS_TEXT\",\"msg\":\"对方开启了私信收费\"}");
        custom("{\"cmd\":\"RICH_TEXT\",\"msg\":\"今晚一起听歌\"}");
        // Dice message with point 5; it is checked only by diceView having a drawable.
        custom("{\"cmd\":\"COMMON_TEXT\",\"text_ext\":\"LIVE_DICE\",\"msg\":\"\",\"datas\":{\"dicePoint\":5}}");
        P2PMessageActivity chat = chatWith(main, "20002");
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(chat.findViewById(R.id.nim_message_list));
        // Gift cell text is built from to_userinfo's nickname and the number, giving "送给 小雨|玫瑰 X
        // 2|" for two roses.
        for (String cell : new String[]{"置顶消息|", "送给 小雨|玫瑰 X 2|", "对方开启了私信收费|", "今晚一起听歌|"}) {
            assertTrue(shown, shown.contains(cell));
        }
        assertNotEquals(null, ((ImageView) chat.findViewById(com.drarerix.sweetpp.R.id.diceView)).getDrawable());
        // The forward filter skips a RICH_TEXT custom message but keeps a plain text message.
        assertTrue(NimUIKitImpl.msgForwardFilter.shouldIgnore(ImServer.deliverCustom("20002", "20001",
                "{\"cmd\":\"RICH_TEXT\",\"msg\":\"x\"}", SessionTypeEnum.P2P)));
        assertFalse(NimUIKitImpl.msgForwardFilter.shouldIgnore(MessageBuilder.createTextMessage("20002", SessionTypeEnum.P2P, "y")));

        // The left portrait belongs to the peer, so it opens FriendDetailsActivity with friendid
        // 20002.
        chat.findViewById(R.id.nim_message_item_portrait_left).performClick();
        assertEquals("20002", ImApp.next(FriendDetailsActivity.class).getIntent().getStringExtra("friendid"));
        chat.findViewById(R.id.nim_message_video).performClick();
        // The video button first requests permissions, with CAMERA as the first one.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        awaitUntil(() -> { // allowed: the first tap calls
            // Each call takes one started intent off the queue, so earlier starts are skipped
            // until the call screen shows up.
            Intent next = shadowOf(chat).getNextStartedActivity();
            return next != null && new ComponentName(chat, AVChatActivity.class).equals(next.getComponent());
        });
    }

    @Test
    @Config(qualifiers = "w320dp-h1200dp")
    public void aRowBoundToAnotherMessageShowsAndKeepsOnlyThatMessage() {
        // Messages end up at positions 0 (msg_type 3), 1 (plain), 2 (dice 5) and 3 (dice 2).
        MainActivity main = ImApp.main(1);
        custom("{\"cmd\":\"COMMON_TEXT\",\"msg\":\"置顶消息\",\"datas\":{\"msg_type\":\"3\"}}");
        custom("{\"cmd\":\"COMMON_TEXT\",\"msg\":\"普通消息\"}");
        String dice = "{\"cmd\":\"COMMON_TEXT\",\"text_ext\":\"LIVE_DICE\",\"msg\":\"\",\"datas\":{\"dicePoint\":%d}}";
        IMMessage rolled = ImServer.deliverCustom("20002", "20001", String.format(dice, 5), SessionTypeEnum.P2P);
        IMMessage other = ImServer.deliverCustom("20002", "20001", String.format(dice, 2), SessionTypeEnum.P2P);
        P2PMessageActivity chat = chatWith(main, "20002");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        // top holds position 0 and row holds position 2, the dice showing 5.
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0), row = list.findViewHolderForAdapterPosition(2);

        // as a scroll does, the rows take other messages, one while its dice still rolls
        list.getAdapter().bindViewHolder(top, 1);
        // Marks the dice at position 2 as still rolling, through its local extension, before its
        // holder is rebound.
        rolled.setLocalExtension(new HashMap<>(Collections.singletonMap("tag_dice", "tag_dice")));
        // Binding position 2 and then 3 moves the same holder from the rolling dice to the other
        // one.
        list.getAdapter().bindViewHolder(row, 2);
        list.getAdapter().bindViewHolder(row, 3);
        // The top holder, rebound from the msg_type 3 message to the plain one, must show black
        // text.
        assertEquals(Color.BLACK, ((TextView) top.itemView.findViewById(R.id.nim_message_item_text_body)).getCurrentTextColor());
        // After two seconds of looper time any delayed dice work has run, and the message the
        // holder moved to must still have no local extension.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(other.getLocalExtension());
    }

    @Test
    public void theGuardGiftFromTheChatIsSentAndAnnounced() {
        MainActivity main = ImApp.main(1);
        P2PMessageActivity chat = chatWith(main, "20002");
        // The guard button opens GuardDialog, and its send button dismisses it once sending is
        // done.
        chat.findViewById(R.id.nim_message_guard).performClick();
        GuardDialog guard = ImApp.dialog(chat, GuardDialog.class);
        guard.getView().findViewById(R.id.btn_send).performClick();
        awaitUntil(() -> guard.dismissed);
        awaitUntil(() -> texts(chat.findViewById(R.id.nim_message_list)).contains("守护之心 X 1|"));
        // ImApp.next throws AssertionError while the success screen has not started, and that
        // counts as not yet. The wait then ends once the screen shows a score of 520.
        awaitUntil(() -> {
            try {
                return "520".contentEquals(ImApp.next(GuardSuccessDialogActivity.class).tvGuardScore.getText());
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    @Test
    public void aShopGiftIsChargedShownAndCountsOnTheProfileAndAShortBalanceIsRefused() {
        MainActivity main = ImApp.main(1);
        // Naming 20002 makes the gift cell read "送给 阿杰".
        ImServer.putUser("20002", "阿杰", null);
        P2PMessageActivity chat = chatWith(main, "20002");
        chat.findViewById(R.id.nim_message_gift).performClick();
        GiftShopDialog shop = ImApp.dialog(chat, GiftShopDialog.class);
        awaitUntil(() -> shop.fl_gifts.getChildCount() > 0 && "余额：1000金币".contentEquals(shop.tv_coins.getText()));
        // The sports car costs more than the 1000 balance, so sending is refused with a toast and
        // the shop stays open.
        tapText(shop.getView(), "跑车");
        shop.tv_send.performClick();
        awaitUntil(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast())); // and the quick-charge popup opens
        assertFalse(shop.dismissed);
        // The rose fits the balance, so the send goes through and the shop closes.
        tapText(shop.getView(), "玫瑰");
        shop.tv_send.performClick();
        awaitUntil(() -> shop.dismissed);
        awaitUntil(() -> texts(chat.findViewById(R.id.nim_message_list)).contains("送给 阿杰|玫瑰 X 1|"));

        // Opens the user's own profile, 20001, to read the wealth value.
        app.nav.Navigator.openFriendDetails(main, "20001");
        FriendDetailsActivity me = ImApp.next(FriendDetailsActivity.class);
        // 310 is the earlier 300 plus the 10 the rose cost.
        awaitUntil(() -> "310".contentEquals(me.givRichValue.tvValue.getText())); // the seed user had spent 300
        assertEquals("财富值", me.givRichValue.tvLabel.getText().toString());
    }
}
