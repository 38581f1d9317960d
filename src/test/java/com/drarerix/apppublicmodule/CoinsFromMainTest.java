/*
 * Follows coin flows the way a user reaches them after signing in as seed user 20001, who is also
 * logged into the IM. Each test starts from MainActivity or a P2P chat, and the helpers chain
 * screens together. Screens are chained by taking the next started activity from the application
 * and building it from that same intent, so extras carry over. Payments never change the balance.
 * Only the server's pushes change the coins and profile shown. Balance checks read GoldManager
 * again so they see the server's value.
 */
package com.drarerix.apppublicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.data.GoldManager;
import app.data.UserApi;
import com.alipay.sdk.app.PayTask;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.drarerix.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.drarerix.modellib.data.model.Product;
import com.drarerix.sweetpp.dialog.GiftShopDialog;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.nim.NimManager;
import com.drarerix.sweetpp.ui.activity.CoinChargeSsActivity;
import com.drarerix.sweetpp.web.BrowserActivity;
import com.netease.nim.demo.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.im.ImServer;
import testsupport.SeedLogin;
import testsupport.StandIn;

/**
 * The coin screens reached as a user reaches them after a login (seed user 20001, 1000 coins, also in the IM):
 * the mine tab's charge entry, a gift above the balance in a chat, a call the coins run out in, and
 * the server's payment pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsFromMainTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void logIn() {
        // The IM server is cleared first so messages and the account from an earlier test are not
        // seen here.
        ImServer.reset();
        SeedLogin.login(1);
        // the app's IM start, which logs the stored session into the IM and registers its observers
        NimManager.initNimSdk(RuntimeEnvironment.getApplication());
        // The IM login is asynchronous, and chats opened before it completes would not be signed
        // in.
        awaitUntil(() -> PayTestSupport.USER.equals(ImServer.account()));
        // Clearing the static WeChat API object keeps one made in an earlier test from being
        // reused.
        WXPayEntryActivity.wxApi = null;
    }

    @After
    public void unpaidAgain() {
        // The flag is static, so a test that sets it to paid would otherwise leak into the tests
        // after it.
        PayTask.paidForTests = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the application's queue, which each call consumes. The one-element array is needed
     * because the lambda can only capture an effectively final variable.
     */
    private static Intent next() {
        Intent[] next = new Intent[1];
        awaitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Checks that the next started screen is the expected class, then builds it from that intent
     * so its extras arrive.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ChargeCoinActivity shopFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 is the mine tab, and idling lets its fragment attach before its charge entry is
        // looked up.
        main.bottomNavigation.getTabAt(4).select();
        idle();
        main.findViewById(com.drarerix.sweetpp.R.id.tv_charge).performClick();
        ChargeCoinActivity charge = open(ChargeCoinActivity.class);
        awaitUntil(() -> charge.productAdapter.getData().size() == 6 && charge.tvRestMoney.length() > 0);
        return charge;
    }

    /**
     * Row picks the product and way picks the pay way. In the tests below, way 0 leads to WeChat
     * and way 1 to AliPay. The idle before paying lets the way selection take effect.
     */
    private static SelectChargeWayActivity pick(ChargeCoinActivity charge, int row, int way) {
        idle();
        PayTestSupport.row(charge.rcyclvProduct, row).performClick();
        SelectChargeWayActivity ways = open(SelectChargeWayActivity.class);
        PayTestSupport.row(ways.rcyclvWay, way).performClick();
        idle();
        ways.payButton.performClick();
        return ways;
    }

    private static P2PMessageActivity chatWith(String userId) {
        NimUIKit.startP2PSession(Robolectric.buildActivity(MainActivity.class).setup().get(), userId);
        return open(P2PMessageActivity.class);
    }

    /**
     * A depth-first search for a TextView whose text matches exactly. It climbs to the nearest
     * clickable ancestor, because gift labels are not clickable themselves. If a click reports no
     * listener, the search goes on to the next children.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void mineTabLeadsToTheShopAndPayingLeavesTheOrdersUnpaid() {
        ChargeCoinActivity charge = shopFromMineTab();
        assertEquals("1000金币", charge.tvRestMoney.getText().toString());
        // Product 0 paid with AliPay, which answers unpaid here, so a pay-failed toast follows.
        pick(charge, 0, 1);
        awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        pick(charge, 1, 0);
        WXPayEntryActivity wx = open(WXPayEntryActivity.class);
        awaitUntil(wx::isFinishing);
        // Both tries leave an unpaid order, p1 by AliPay and p2 by WeChat, and the balance stays
        // 1000.
        assertEquals(Arrays.asList("p1 alipay unpaid", "p2 wxpay unpaid"), standIn.server.orders(PayTestSupport.USER));
        assertEquals("1000", PayTestSupport.balance());
    }

    @Test
    public void aPaidAnswerMovesNoCoinsOnlyTheServersPushesChangeWhatShows() {
        PayTask.paidForTests = true; // test-only: the AliPay stand-in answers paid
        ChargeCoinActivity charge = shopFromMineTab();
        pick(charge, 0, 1);
        awaitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Even a paid answer only returns to the shop. The order stays unpaid and the balance
        // stays 1000.
        assertEquals(ChargeCoinActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(Collections.singletonList("p1 alipay unpaid"), standIn.server.orders(PayTestSupport.USER));
        assertEquals("1000", PayTestSupport.balance());

        // Nothing in a run sends these (pay/notify.php refuses every receipt): the operator push stands in
        // for what the server sends once it has verified a payment.
        idle();
        charge.findViewById(com.drarerix.sweetpp.R.id.tv_title_right).performClick();
        BrowserActivity coinDetail = open(BrowserActivity.class);
        // A PAYMENT push carries both the recharge (60) and the new balance (1060). It opens the
        // success screen with "60", closes the open coin-detail page and sets the cached balance
        // to 1060.
        standIn.server.push(PayTestSupport.USER, "{\"cmd\":\"PAYMENT\",\"recharge\":\"60\",\"goldcoin\":\"1060\"}");
        CoinChargeSsActivity success = open(CoinChargeSsActivity.class);
        assertEquals("60金币充值成功", success.tv_hint.getText().toString());
        assertTrue(coinDetail.isFinishing());
        assertEquals("1060", GoldManager.getAccountInfo().coin);

        standIn.server.push(PayTestSupport.USER, "{\"cmd\":\"PAYMENT_VIP\",\"vip\":1}");
        standIn.server.push(PayTestSupport.USER, "{\"cmd\":\"VIDEO_VERIFY\",\"status\":1}");
        // The VIP and video-verify pushes arrive asynchronously, so the test polls until the
        // cached user info shows both flags.
        awaitUntil(() -> UserApi.getUserInfo().getVip() == 1 && UserApi.getUserInfo().videoVerified == 1);
    }

    @Test
    public void aGiftAboveTheBalanceIsRefusedAndOpensQuickCharge() {
        P2PMessageActivity chat = chatWith("20002");
        chat.findViewById(com.netease.nim.uikit.R.id.nim_message_gift).performClick();
        idle();
        GiftShopDialog shop = (GiftShopDialog) chat.getSupportFragmentManager().getFragments().get(0);
        View window = shop.getDialog().getWindow().getDecorView();
        awaitUntil(() -> shop.fl_gifts.getChildCount() > 0 && "余额：1000金币".equals(shop.tv_coins.getText().toString()));
        // The dialog window is laid out 1080 wide by hand, so the gift grid has real views that
        // tapText can find and click.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 1080, window.getMeasuredHeight());
        // The chosen gift costs 1314 coins, which is above the 1000 balance.
        assertTrue(tapText(window, "跑车")); // 1314 coins
        shop.tv_send.performClick();

        FastChargeActivity quick = open(FastChargeActivity.class);
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(3, quick.adapter.getData().size());
        // The gift message reaches the IM server marked failed, and no coins are taken.
        assertEquals(MsgStatusEnum.fail, ImServer.sent().get(0).getStatus());
        assertEquals("1000", PayTestSupport.balance());
    }

    @Test
    public void coinsRunningOutInACallEndItWithAWayToCharge() {
        // Two gift sends on the server spend coins before the call: 1000 - 4 x 199 = 204, then 204
        // - 52 = 152.
        assertTrue(standIn.server.giftSent(PayTestSupport.USER, "20002", "g4", 4)); // gifts sent in a chat: 1000 - 4 x 199
        assertTrue(standIn.server.giftSent(PayTestSupport.USER, "20002", "g3", 1)); // - 52 = 152
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        P2PMessageActivity chat = chatWith("20003"); // 80 coins a minute
        chat.findViewById(com.netease.nim.uikit.R.id.nim_message_video).performClick();
        AVChatActivity call = open(AVChatActivity.class);
        // Billing the first minute at 80 coins leaves 152 - 80 = 72.
        assertEquals("72", PayTestSupport.balance());

        // The second minute needs 80 coins but only 72 remain, so the call ends and the tip screen
        // opens.
        standIn.server.billCalls(true); // the second minute begins
        AvEndCallActivity end = open(AvEndCallActivity.class);
        assertTrue(call.isFinishing());
        assertTrue(end.tv_tips.getText().toString().startsWith("金币不足，通话已结束"));
        end.btn_tips.performClick();
        assertEquals(ChargeCoinActivity.class.getName(), next().getComponent().getClassName());

        // short of a minute, calling leads to the shop; a call that got through anyway ends at once
        idle();
        // With 72 coins, below one minute's 80, the video button leads straight to the shop
        // instead of calling.
        chat.findViewById(com.netease.nim.uikit.R.id.nim_message_video).performClick();
        assertEquals(ChargeCoinActivity.class.getName(), next().getComponent().getClassName());
        AVChatActivity again = Robolectric.buildActivity(AVChatActivity.class,
                new Intent().putExtra("account", "20003").putExtra("type", "VIDEO")).setup().get();
        // A call screen opened directly still closes at once and shows an alert. No more coins are
        // taken, so the balance stays 72.
        awaitUntil(() -> again.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("金币不足，请先充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("72", PayTestSupport.balance());
    }
}
