package com.drarerix.apppublicmodule;

import static testsupport.StandIn.await;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.client.main.login.LoginApi;
import app.data.GoldManager;
import com.drarerix.modellib.data.model.Product;
import java.util.List;

/** Shared steps of the pay tests: a signed-in seed user, the shop, the balance, a list row. */
final class PayTestSupport {
    static final String USER = "20001";

    static void login() {
        await(LoginApi.login("13900000001", "123456", "")).assertNoErrors();
    }

    static List<Product> shop() {
        return await(GoldManager.getProducts(false).firstOrError()).values().get(0);
    }

    static String balance() {
        return await(GoldManager.getAccountInfo(false).firstOrError()).values().get(0).coin;
    }

    /** The row at position, laid out as on a 1080x1920 screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
