/*
 * Confirmation screen shown after a coin top-up. init reads the success_tip extra and puts it in
 * front of the fixed success text in tv_hint, which the binding fills. With no extra,
 * getStringExtra returns null and String.format prints "null".
 */
package com.drarerix.sweetpp.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

public class CoinChargeSsActivity extends BaseActivity {

    public static final String EXTRA_SUCCESS_TIP = "success_tip";

    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public void init() {
        String successTip = getIntent().getStringExtra(EXTRA_SUCCESS_TIP);
        tv_hint.setText(String.format("%s金币充值成功", successTip));
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("充值金币");
        setBack();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coin_charge_ss;
    }
}
