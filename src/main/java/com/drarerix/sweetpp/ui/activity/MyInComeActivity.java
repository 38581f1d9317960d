package com.drarerix.sweetpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

/**
 * The layout comes from getContentViewId. The two text views stay null until init looks them up.
 */
public class MyInComeActivity extends BaseActivity {

    public TextView tvBalance;
    public TextView tvIntegral;

    @Override
    public View getContentView() {
        // Returning null leaves the layout to getContentViewId.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_in_come;
    }

    @Override
    public void init() {
        tvBalance =(TextView) findViewById(R.id.tv_balance);
        tvIntegral =(TextView) findViewById(R.id.tv_integral);
    }

    @Override
    public void initView() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBack();
        setTitle("我的收益");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
