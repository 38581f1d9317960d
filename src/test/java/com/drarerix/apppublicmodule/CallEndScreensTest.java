/*
 * Drives the call-end tip screen, the count-down dialog, the hint dialog and the titled pay
 * screens in Robolectric, with no server. Each test builds an activity or shows a dialog on a
 * ConfirmPayActivity host, then checks the visible text and what a click or the passing time does.
 * The count-down tests move the main looper's clock forward instead of waiting in real time. The
 * timing checks need the dialog to report expiry once through its callback and then dismiss
 * itself.
 */
package com.drarerix.apppublicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.widget.HintDialog;
import com.drarerix.modellib.data.model.ButtonInfo;
import com.drarerix.sweetpp.ui.activity.CoinChargeSsActivity;
import com.drarerix.sweetpp.ui.activity.ConfirmPayActivity;
import com.drarerix.sweetpp.ui.activity.MyInComeActivity;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The call ended and count-down sheet, the hint dialog, the charge success screen and the plain screens. */
@RunWith(RobolectricTestRunner.class)
public class CallEndScreensTest {

    @Test
    public void callEndedTipClosesWithItsButtonAndFollowsItsTag() {
        // With only a message extra, the button shows the default text and just closes the screen.
        Intent intent = new Intent().putExtra(AvEndCallActivity.IntentKeys.msgKey, "余额不足，通话已结束");
        AvEndCallActivity activity = Robolectric.buildActivity(AvEndCallActivity.class, intent).setup().get();
        assertEquals("余额不足，通话已结束", activity.tv_tips.getText().toString());
        assertEquals("知道了", activity.btn_tips.getText().toString());
        activity.btn_tips.performClick();
        assertTrue(activity.isFinishing());

        ButtonInfo button = new ButtonInfo();
        button.text = "去充值";
        button.tag = "charge";
        // The same intent gets a ButtonInfo as well, so the second screen shows that button's
        // text, and its tag "charge" routes the tap to ChargeCoinActivity before the screen
        // closes.
        intent.putExtra(AvEndCallActivity.IntentKeys.btnKey, button);
        AvEndCallActivity tagged = Robolectric.buildActivity(AvEndCallActivity.class, intent).setup().get();
        assertEquals("去充值", tagged.btn_tips.getText().toString());
        tagged.btn_tips.performClick();
        assertTrue(tagged.isFinishing());
        assertEquals(ChargeCoinActivity.class.getName(),
                shadowOf(tagged).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countDownReportsExpiryAndCloses() {
        ConfirmPayActivity host = Robolectric.buildActivity(ConfirmPayActivity.class).setup().get();
        AtomicInteger result = new AtomicInteger();
        // A 3-second count-down whose callback stores the code it reports. The test expects code 1
        // on expiry.
        AvCountDownDialog.showCountDown(host, "通话即将结束", 3, null, (code, data) -> result.set(code));
        // Running the looper once commits the fragment transaction, so the dialog can be read from
        // the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        AvCountDownDialog dialog = (AvCountDownDialog) host.getSupportFragmentManager().getFragments().get(0);
        assertEquals("通话即将结束", dialog.tv_tips.getText().toString());
        // Four seconds covers the three-second count with a second to spare, so expiry has fired
        // by the time the checks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, result.get());
        assertTrue(dialog.dismissed);
    }

    @Test
    public void countDownReportsExpiryWhenATickIsSkipped() {
        ConfirmPayActivity host = Robolectric.buildActivity(ConfirmPayActivity.class).setup().get();
        AtomicInteger result = new AtomicInteger();
        AvCountDownDialog.showCountDown(host, "通话即将结束", 3, null, (code, data) -> result.set(code));
        // Commits the dialog without running its posted ticks, so the clock jump below happens
        // before any tick.
        host.getSupportFragmentManager().executePendingTransactions();
        // Jumping 1.5 s means the first tick is late and one tick is skipped. A further 3 s of
        // idling (4.5 s in all) must still end with code 1, so reaching expiry must not depend on
        // every tick arriving.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500)); // the main thread is busy before the first tick
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, result.get());
    }

    @Test
    public void hintDialogShowsAndDismisses() {
        ConfirmPayActivity host = Robolectric.buildActivity(ConfirmPayActivity.class).setup().get();
        // A null option button still gets a default text, which the assertion after show() relies
        // on.
        HintDialog hint = new HintDialog(host).setTitle("提示").setContent("今日次数已用完").setOptionButton(null, null);
        hint.show();
        assertEquals("知道了", hint.tvOption.getText().toString());
        hint.showDismissButton().tvDismiss.performClick();
        assertFalse(hint.dialog.isShowing());
    }

    @Test
    public void successAndPlainScreensShowTheirTitles() {
        // The extra holds only the coin count "60". The screen builds the full success sentence
        // around it.
        Intent intent = new Intent().putExtra(CoinChargeSsActivity.EXTRA_SUCCESS_TIP, "60");
        CoinChargeSsActivity ss = Robolectric.buildActivity(CoinChargeSsActivity.class, intent).setup().get();
        assertEquals("60金币充值成功", ss.tv_hint.getText().toString());
        assertEquals("充值金币", ss.getTitleBar().titleView.getText().toString());
        MyInComeActivity income = Robolectric.buildActivity(MyInComeActivity.class).setup().get();
        assertEquals("我的收益", income.getTitleBar().titleView.getText().toString());
        ConfirmPayActivity confirm = Robolectric.buildActivity(ConfirmPayActivity.class).setup().get();
        assertEquals("充值金币", confirm.getTitleBar().titleView.getText().toString());
    }
}
