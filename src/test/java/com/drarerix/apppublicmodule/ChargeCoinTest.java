/*
 * Tests the coin shop screen and the quick-charge popup against the StandIn rule's server. Signing
 * in with PayTestSupport.login() is what lets the shop load its six products and the balance.
 * Without it, the server's refusal shows as a toast and both stay empty. Both screens pass the
 * chosen Product to SelectChargeWayActivity as a serializable extra.
 */
package com.drarerix.apppublicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import app.base.common.utils.JsonUtils;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.drarerix.modellib.data.model.Product;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.StandIn;

/** The balance and shop, and the quick-charge popup. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCoinTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void showsBalanceAndProductsAndPickingOneOpensPayWays() {
        PayTestSupport.login();
        ChargeCoinActivity activity = Robolectric.buildActivity(ChargeCoinActivity.class).setup().get();
        // Loading is asynchronous, so the test polls until all six products and the balance text
        // have arrived.
        awaitUntil(() -> activity.productAdapter.getData().size() == 6 && activity.tvRestMoney.length() > 0);
        assertEquals("1000金币", activity.tvRestMoney.getText().toString());

        // Row 1 is the second product. The extra passed on shows it is p2, worth 300 coins.
        PayTestSupport.row(activity.rcyclvProduct, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectChargeWayActivity.class.getName(), next.getComponent().getClassName());
        Product product = (Product) next.getSerializableExtra(SelectChargeWayActivity.EXTRA_PRODUCT);
        assertEquals("p2", product.productId);
        assertEquals("300", product.coin);
    }

    @Test
    public void withoutSessionTheServersMessageShows() {
        ChargeCoinActivity activity = Robolectric.buildActivity(ChargeCoinActivity.class).setup().get();
        // A toast is the only sign that the failed load has finished, so the test waits for it
        // before checking that nothing was filled in.
        awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, activity.productAdapter.getData().size());
        assertEquals(0, activity.tvRestMoney.length());
    }

    @Test
    public void quickChargeNeedsAPickThenGoesToPayWays() {
        PayTestSupport.login();
        List<Product> shop = PayTestSupport.shop();
        // The popup reads its product list from the "data" extra as JSON. Here that is the first
        // three shop products.
        Intent intent = new Intent().putExtra("data", JsonUtils.toJson(shop.subList(0, 3)));
        FastChargeActivity activity = Robolectric.buildActivity(FastChargeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_product);

        // Paying before a pick is ignored: the screen stays open and starts nothing.
        activity.findViewById(R.id.btn_pay).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PayTestSupport.row(list, 2).performClick();
        // Lets the posted selection update run before pay is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectChargeWayActivity.class.getName(), next.getComponent().getClassName());
        // Row 2 of the three is p3. Once it is handed on, the popup closes itself.
        assertEquals("p3", ((Product) next.getSerializableExtra("product")).productId);
        assertTrue(activity.isFinishing());
    }
}
