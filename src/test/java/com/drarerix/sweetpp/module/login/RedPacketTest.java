/*
 * Checks the welcome red packet against the StandIn server. welcomePacket registers a new phone
 * number and makes the first profile update, whose response carries the packet. show hosts a
 * RedPacketDialog for it in a bare FragmentActivity. The tests then open the packet, try to open
 * it a second time, and view its details screen. Each test calls welcomePacket itself rather than
 * sharing a packet.
 */
package com.drarerix.sweetpp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.core.module.account.RegisterApi;
import app.data.UserApi;
import com.drarerix.modellib.data.model.UserUpdateResp;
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
public class RedPacketTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** A new user's first profile update brings the welcome packet (as after registering). */
    private UserUpdateResp.Redpacket welcomePacket() {
        // register uses the code the server issued for this number, and that code exists only
        // after sendVerifyCode has run, so these two calls must stay in this order.
        await(UserApi.sendVerifyCode(1, "13800000009")).assertNoErrors();
        await(RegisterApi.register("13800000009", standIn.server.issuedCode("13800000009"), "secret1", ""));
        // values().get(0) takes the single emitted response. The nickname passed here is the name
        // the details list later shows for whoever opened the packet.
        return await(UserApi.updateUserInfo("", "", 2, "小鹿", "", "")).values().get(0).redPacket;
    }

    private RedPacketDialog show(UserUpdateResp.Redpacket packet) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedPacketDialog dialog = new RedPacketDialog().setRedPacket(packet);
        dialog.show(host.getSupportFragmentManager(), null);
        // Idling the main looper runs the pending fragment transaction, so the dialog's views
        // exist before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void welcomePacketOpensOnce() {
        UserUpdateResp.Redpacket packet = welcomePacket();
        RedPacketDialog dialog = show(packet);
        assertEquals("【新人红包】", dialog.tvName.getText().toString());
        // Opening depends on a server reply, so the test waits for the opened layout to become
        // visible instead of checking right after the click.
        dialog.btnOpen.performClick();
        awaitUntil(() -> dialog.layoutOpened.getVisibility() == View.VISIBLE);
        assertEquals("恭喜获得5金币", dialog.tvOpened.getText().toString());
        assertEquals(View.GONE, dialog.btnOpen.getVisibility());

        // A second dialog for the same packet: this time opening brings the server's refusal
        // toast, and the open button stays visible.
        RedPacketDialog again = show(packet);
        again.btnOpen.performClick();
        awaitUntil(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.btnOpen.getVisibility());
        // Close dismisses the dialog, and the looper idle lets the dismissal finish before
        // dismissed is read.
        again.btnClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.dismissed);
    }

    @Test
    public void detailsShowThePacketAndWhoOpenedIt() {
        UserUpdateResp.Redpacket packet = welcomePacket();
        // The packet is opened directly through the API so the details list has an opener row. The
        // list then holds two items: the packet row with tv_from, and the opener row with the coin
        // count and the nickname.
        await(UserApi.openRedPacket(packet.id)).assertNoErrors();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailActivity.class).putExtra("data", packet.id);
        RedPacketDetailActivity activity = Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.rv_list;
        awaitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView from = list.getChildAt(0).findViewById(R.id.tv_from);
        assertEquals("[官方]发来红包", from.getText().toString());
        assertEquals("5金币", ((TextView) list.getChildAt(1).findViewById(R.id.tv_coin_num)).getText().toString());
        assertEquals("小鹿", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void detailsWithoutAnIdSaySo() {
        // No data extra is passed, so the activity has no packet id and shows the failure toast
        // during setup.
        Robolectric.buildActivity(RedPacketDetailActivity.class).setup();
        assertEquals("获取红包信息失败", ShadowToast.getTextOfLatestToast());
    }
}
