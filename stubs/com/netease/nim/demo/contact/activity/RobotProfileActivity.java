package com.netease.nim.demo.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** Stand-in for the IM demo module's robot profile: shows the robot's account. */
public class RobotProfileActivity extends AppCompatActivity {
    private static final String EXTRA_ACCOUNT = "account";

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, RobotProfileActivity.class).putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setPadding(40, 40, 40, 40);
        account.setText(getIntent().getStringExtra(EXTRA_ACCOUNT));
        setContentView(account);
    }
}
