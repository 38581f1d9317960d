/*
 * Robolectric tests for PriceItemActivity opened with type 0 for seed user 1, whose five video
 * levels start out as current, selectable and, for the last row, locked. open waits for all five
 * rows, tapRow lays out the list and clicks one row, and serverLevels reads the level statuses
 * back from the server. The assertions show the status values: 2 for the level in use, 1 for one
 * that can be picked and 0 for a locked one.
 */
package com.drarerix.sweetpp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testsupport.StandIn.await;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.config.FeeRate;
import app.data.ApiObservable;
import app.data.UserApi;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.SeedLogin;
import testsupport.StandIn;

/** Pick the video answer price level; locked levels cannot be picked. */
@RunWith(RobolectricTestRunner.class)
public class PriceItemActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Kept from login so the profile can be fetched with the same token later.
     */
    private String token;

    @Before
    public void login() {
        // seed user 20001: video level 1 is current, 2 selectable, the top level locked
        token = SeedLogin.login(1).getToken();
    }

    private PriceItemActivity open() {
        Intent intent = new Intent().putExtra(PriceItemActivity.TYPE_EXTRA, 0);
        PriceItemActivity screen = Robolectric.buildActivity(PriceItemActivity.class, intent).setup().get();
        // The adapter fills asynchronously; five entries means the whole level list has arrived.
        StandIn.awaitUntil(() -> screen.adapter.getData().size() == 5);
        return screen;
    }

    private static void tapRow(PriceItemActivity screen, int position) {
        RecyclerView list = screen.recyclerView;
        // Measuring and laying out first creates the row views, so the view holder lookup finds
        // one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private List<FeeRate> serverLevels() {
        return await(ApiObservable.getFeeRates(0, false).singleOrError()).values().get(0);
    }

    @Test
    public void pickedLevelIsKept() {
        PriceItemActivity screen = open();
        tapRow(screen, 1);
        StandIn.awaitUntil(() -> screen.adapter.getItem(1).getStatus() == 2);
        // Once row 1 becomes the level in use, row 0 drops back to selectable (1), both on screen
        // and on the server.
        assertEquals(1, screen.adapter.getItem(0).getStatus());
        assertEquals(2, serverLevels().get(1).getStatus());
        String price = screen.adapter.getItem(1).getPrice();
        assertEquals(price, UserApi.getCurrentUser().getVideoAnswerPrice());
        // The picked price must reach the cached user's video answer price and the server's video
        // price.
        assertEquals(price, await(UserApi.getUserInfo(token)).values().get(0).getVideoPrice());

        PriceItemActivity again = open();
        assertEquals(2, again.adapter.getItem(1).getStatus());
    }

    @Test
    public void lockedLevelCannotBePicked() {
        PriceItemActivity screen = open();
        // The locked level is the last row, here index 4 of 5.
        int locked = screen.adapter.getData().size() - 1;
        assertEquals(0, screen.adapter.getItem(locked).getStatus());
        tapRow(screen, locked);
        tapRow(screen, 0); // the current level is not selectable either
        // Neither tap starts a request: no loading dialog, no status change on the server and no
        // toast.
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals(0, screen.adapter.getItem(locked).getStatus());
        assertEquals(2, serverLevels().get(0).getStatus());
        assertEquals(0, serverLevels().get(locked).getStatus());
        assertNull(ShadowToast.getLatestToast());
    }
}
