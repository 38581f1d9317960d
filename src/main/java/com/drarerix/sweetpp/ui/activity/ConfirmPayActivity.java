/*
 * Payment confirmation screen that shows activity_confirm_pay under a back button with the title
 * 充值金币; init and initView do nothing, and getContentView returns null alongside the layout id.
 */
package com.drarerix.sweetpp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

public class ConfirmPayActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBack();
        setTitle("充值金币");
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    public View getContentView() {
        return null;
    }
}
