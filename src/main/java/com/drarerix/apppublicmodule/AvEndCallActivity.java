/*
 * Shows a screen after a call ends, with a tip message and one button that either closes it or
 * follows a route tag. start puts the message and an optional ButtonInfo into the intent, and init
 * reads them back, fills the views and wires the button. The title bar's back action also finishes
 * the activity.
 */
package com.drarerix.apppublicmodule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.widget.TitleLayout;
import com.drarerix.modellib.data.model.ButtonInfo;

import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;

public class AvEndCallActivity extends BaseActivity {
    /**
     * Key strings match the dialog's keys but are separate constants, so each screen's writer and
     * reader must change together.
     */
    public interface IntentKeys {
        String msgKey = "TIP_MSG";
        String btnKey = "TIP_BTN";
    }

    public String tipMessage;
    public ButtonInfo tipButton;
    @BindView(R.id.titleView)
    public TitleLayout titleView;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.btn_tips)
    public Button btn_tips;

    @Override
    public int getContentViewId() {
        return R.layout.activity_av_end_call;
    }

    @Override
    public void initView() {
        titleView.setTitle("通话结束").setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        tipButton = (ButtonInfo) getIntent().getSerializableExtra(IntentKeys.btnKey);
        tipMessage = getIntent().getStringExtra(IntentKeys.msgKey);
        if (!TextUtils.isEmpty(tipMessage)) {
            tv_tips.setText(tipMessage);
        }

        // The label depends on the tag, not the text: without a tag the default label shows even
        // if text is set, and with a tag the button's text is used as is.
        btn_tips.setText(tipButton == null || TextUtils.isEmpty(tipButton.tag) ? "知道了" : tipButton.text);

        btn_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipButton == null || TextUtils.isEmpty(tipButton.tag)) {
                    finish();
                } else {
                    AppNavigator appNavigator = NavigatorHolder.getNavigator();
                    // The screen finishes only after a successful navigation; with no registered
                    // navigator the click leaves it open.
                    if (appNavigator != null) {
                        appNavigator.navigate(AvEndCallActivity.this, tipButton.tag);
                        finish();
                    }
                }
            }
        });
    }

    public static void start(Context context, String tip, ButtonInfo btn) {
        Intent intent = new Intent(context, AvEndCallActivity.class);
        // NEW_TASK lets a non-activity context, such as an application context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentKeys.msgKey, tip);
        intent.putExtra(IntentKeys.btnKey, btn);
        context.startActivity(intent);
    }

}
