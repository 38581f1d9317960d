package com.drarerix.sweetpp.thirdparty.qq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.thirdparty.wx.WXActionActivity;

import app.base.common.util.ToastUtil;

/**
 * Screen with no content view for one QQ login or share request (extras as for WXActionActivity).
 * No QQ client is reachable here, so each request ends in its failure message with no result.
 */
public class QQActionActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int action = getIntent().getIntExtra(WXActionActivity.KEY_ACTION, WXActionActivity.ActionType.ACTION_LOGIN);
        ToastUtil.show(action == WXActionActivity.ActionType.ACTION_LOGIN ? R.string.login_failed : R.string.share_failed);
        finish();
    }
}
