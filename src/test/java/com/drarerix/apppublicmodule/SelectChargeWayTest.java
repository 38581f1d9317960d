/*
 * Tests the pay-way screen, which receives a Product, lists its pay ways and creates an order on
 * the StandIn rule's server when pay is tapped. AliPay and Huawei Pay orders are placed from the
 * screen itself, while WeChat is handed to WXPayEntryActivity without an order here. Every order
 * stays unpaid, and the balance never moves. PayTask.paidForTests chooses AliPay's answer and is
 * reset after each test.
 */
package com.drarerix.apppublicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import com.alipay.sdk.app.PayTask;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.drarerix.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.drarerix.modellib.data.model.Product;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.StandIn;

/** Pick a pay way and pay; AliPay answers unpaid unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
public class SelectChargeWayTest {
    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void unpaidAgain() {
        PayTask.paidForTests = false;
    }

    /**
     * The screen reads the whole product from EXTRA_PRODUCT, so tests can edit a product before
     * opening it.
     */
    private SelectChargeWayActivity open(Product product) {
        Intent intent = new Intent().putExtra(SelectChargeWayActivity.EXTRA_PRODUCT, product);
        return Robolectric.buildActivity(SelectChargeWayActivity.class, intent).setup().get();
    }

    /**
     * Pays for shop product 0 (price ¥6) with the way in row 1, which creates an AliPay order. The
     * test waits for the toast because ordering and paying are asynchronous.
     */
    private SelectChargeWayActivity payWithAliPay() {
        PayTestSupport.login();
        SelectChargeWayActivity activity = open(PayTestSupport.shop().get(0));
        assertEquals("¥6", activity.tvMoney.getText().toString());
        PayTestSupport.row(activity.rcyclvWay, 1).performClick();
        activity.payButton.performClick();
        awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void aliPayCreatesAnUnpaidOrderAndTheBalanceStays() {
        payWithAliPay();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // One unpaid AliPay order for p1 exists, and the balance stays 1000.
        assertEquals(Collections.singletonList("p1 alipay unpaid"), standIn.server.orders(PayTestSupport.USER));
        assertEquals("1000", PayTestSupport.balance());
    }

    @Test
    public void aliPayPaidOnlyLeadsBackToTheCoinPage() {
        PayTask.paidForTests = true;
        SelectChargeWayActivity activity = payWithAliPay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid answer only leads back to the coin page. The balance still reads 1000.
        assertEquals(ChargeCoinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1000", PayTestSupport.balance());
    }

    @Test
    public void weChatGoesToItsEntryAndHuaweiOnlyOrders() {
        PayTestSupport.login();
        Product product = PayTestSupport.shop().get(1);
        SelectChargeWayActivity activity = open(product);
        // No way row is tapped, so the default way is used. It opens WeChat's entry screen, and no
        // order exists yet at this point.
        activity.payButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(standIn.server.orders(PayTestSupport.USER).isEmpty());

        // The product's pay ways are a comma-separated list. With this one the screen offers a
        // single way, and paying with it places a Huawei Pay order for p2.
        product.payWays = "huaweipay,WXPAY";
        SelectChargeWayActivity hw = open(product);
        assertEquals(1, hw.wayAdapter.getData().size());
        hw.payButton.performClick();
        awaitUntil(() -> !standIn.server.orders(PayTestSupport.USER).isEmpty());
        assertEquals(Arrays.asList("p2 huaweipay unpaid"), standIn.server.orders(PayTestSupport.USER));
    }

    @Test
    public void aRefusedOrderShowsPayFailedAndCloses() {
        PayTestSupport.login();
        Product product = PayTestSupport.shop().get(0);
        // The server has no product "gone", so the order is refused. The screen shows pay failed,
        // closes, and no order is recorded.
        product.productId = "gone";
        product.payWays = "alipay";
        SelectChargeWayActivity activity = open(product);
        activity.payButton.performClick();
        awaitUntil(activity::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.orders(PayTestSupport.USER).isEmpty());
    }
}
