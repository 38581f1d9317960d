/*
 * Shows the user's coin balance and points. init finds the two labels and fills them from
 * GoldManager.getAccountInfo, while onCreate sets the back button and the title.
 */
package com.drarerix.sweetpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.config.data.model.AccountInfo2;
import app.data.GoldManager;
import app.main.data.net.callback.ApiCallback;

public class MyInComeActivity extends BaseActivity {

    public TextView tvBalance;
    public TextView tvIntegral;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_in_come;
    }

    @Override
    public void init() {
        tvBalance = findViewById(R.id.tv_balance);
        tvIntegral = findViewById(R.id.tv_integral);
        // Values are written only in onNext; on failure the labels are left unchanged and the
        // server message is shown as a toast.
        GoldManager.getAccountInfo(false).subscribe(new ApiCallback<AccountInfo2>() {
            @Override
            public void onNext(AccountInfo2 info) {
                tvBalance.setText(info.coin);
                tvIntegral.setText(info.jifen);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showText(message);
            }
        });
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
