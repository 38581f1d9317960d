/*
 * Tests WXPayEntryActivity, which orders the product it is given and then tries to send the
 * request to WeChat. WeChat is not installed here, so sending fails, the screen shows pay failed
 * and closes, and the order stays unpaid. Answers passed to onResp decide the outcome: code 0
 * shows paid and returns to the coin page, -2 shows cancelled. A missing product is a parameter
 * error.
 */
package com.drarerix.apppublicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.StandIn;

/**
 * WeChat Pay creates an unpaid order; with no WeChat here the request cannot be sent and the
 * payment fails. onResp decides paid (errCode 0, set only here), cancelled or failed.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {
    @Rule
    public StandIn standIn = new StandIn();

    private WXPayEntryActivity payFirstProduct() {
        PayTestSupport.login();
        // The screen creates a new API object when this static is null, so the check below sees
        // this run's object.
        WXPayEntryActivity.wxApi = null;
        Intent intent = new Intent().putExtra(WXPayEntryActivity.EXTRA_PRODUCT, PayTestSupport.shop().get(0));
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The order and the failed send are asynchronous, and closing the screen marks their end.
        awaitUntil(activity::isFinishing);
        return activity;
    }

    private static PayResp answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void orderStaysUnpaidWhenWeChatCannotBeOpened() {
        payFirstProduct();
        assertFalse(WXPayEntryActivity.wxApi.isWXAppInstalled());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("p1 wxpay unpaid"), standIn.server.orders(PayTestSupport.USER));
        assertEquals("1000", PayTestSupport.balance());
    }

    @Test
    public void weChatsAnswerDecidesAndPaidOnlyReturnsToTheCoinPage() {
        WXPayEntryActivity activity = payFirstProduct();
        // Answer -2 is a cancel.
        activity.onResp(answer(-2));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // Answer 0 is a success, and it only opens the coin page. The balance read next is still
        // 1000.
        activity.onResp(answer(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeCoinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1000", PayTestSupport.balance());
    }

    @Test
    public void noProductIsAParamError() {
        // Built with no intent extras, so there is no product to pay for.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
