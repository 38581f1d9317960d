/*
 * Shows a charge product picker as a centred activity, built from a JSON list in the intent's
 * "data" extra. onCreate parses the list, sets up a RecyclerView with spacing and a footer, and
 * fills the FastChargeAdapter. Tapping an item marks it selected. The footer's pay button uses
 * that selection to open the charge-way screen or follow the product's link, and its other button
 * opens the full coin screen. onNewIntent re-parses the list into the same adapter, so a new
 * intent to this activity replaces what it shows.
 */
package com.drarerix.apppublicmodule;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.drarerix.modellib.data.model.Product;

import app.base.common.utils.JsonUtils;
import lib.common.base.util.ScreenUtils;
import core.app.module.FastChargeAdapter;
import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;
import core.app.model.data.bean.ChargeProduct;

import java.util.List;

public class FastChargeActivity extends AppCompatActivity {
    /**
     * Last parsed list; loadProducts replaces it on create and on each new intent.
     */
    public List<ChargeProduct> products;
    /**
     * Stays null when onCreate returns early, which onNewIntent checks before refreshing.
     */
    public FastChargeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_charge);
        findViewById(R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);

        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80% of the screen and truncated, e.g. 1080 px gives 864 px.
        params.width = (int) (ScreenUtils.screenWidth * 0.8);
        params.gravity = Gravity.CENTER;

        // Missing data stops setup here: no adapter, footer or listeners exist, and the activity
        // stays open showing only the layout.
        if (loadProducts()) {
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        // A zero-width drawable of space_10 height, so the divider is only a vertical gap between
        // rows.
        drawable.setSize(0, getResources().getDimensionPixelSize(R.dimen.space_10));
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new FastChargeAdapter();
        recyclerView.setAdapter(adapter);

        View footer = LayoutInflater.from(this).inflate(R.layout.footer_view_for_dialog_fast_charge, null);
        footer.findViewById(R.id.tv_more_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes activities above an existing ChargeCoinActivity in the task
                // before this picker finishes.
                startActivity(new Intent(FastChargeActivity.this, ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        footer.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is selected; the click is ignored and the picker stays open.
                if (adapter.getSelectedPosition() == -1) {
                    return;
                }
                ChargeProduct product = adapter.getItem(adapter.getSelectedPosition());
                if (product != null) {
                    // Products without a link go to the charge-way screen as a converted Product;
                    // linked products are routed and skipped when no navigator exists.
                    if (TextUtils.isEmpty(product.link)) {
                        startActivity(
                                new Intent(FastChargeActivity.this, SelectChargeWayActivity.class)
                                        .putExtra("product", Product.from(product)));
                    } else {
                        AppNavigator navigator = NavigatorHolder.getNavigator();
                        if (navigator != null) {
                            navigator.navigate(FastChargeActivity.this, product.link);
                        }
                    }
                }
                // Once a selection exists the picker closes whatever the outcome, even if the item
                // was null or navigation was skipped.
                finish();
            }
        });
        adapter.addFooterView(footer);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the field is named
                // explicitly to store the selection.
                FastChargeActivity.this.adapter.setSelectedPosition(position);
            }
        });
        adapter.setNewData(products);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent still returns the first intent and loadProducts would
        // re-read the old data.
        setIntent(intent);
        // A new intent without a list keeps the current rows.
        if (loadProducts()) {
            return;
        }
        if (adapter != null) {
            adapter.setNewData(products);
        }
    }

    // Parses the product list from the intent; returns true when it is missing
    private boolean loadProducts() {
        // A missing extra or a null parse result makes this return true, and both callers stop
        // there.
        products = JsonUtils.parseList(getIntent().getStringExtra("data"), ChargeProduct.class);
        return products == null;
    }
}
