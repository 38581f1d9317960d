package com.netease.nim.demo.avchat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.R;

/** Stand-in for the IM demo module's call screen: no media; marks a call as open until hung up. */
public class AVChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVChatProfile.getInstance().setAVChatting(true);
        Button hangUp = new Button(this);
        hangUp.setText(R.string.nim_hang_up);
        hangUp.setOnClickListener(v -> hangUp(null));
        setContentView(hangUp);
    }

    /** Ends the call (channelId: the call's channel, from the server's end-call notice) and closes. */
    public void hangUp(String channelId) {
        AVChatProfile.getInstance().setAVChatting(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        AVChatProfile.getInstance().setAVChatting(false);
        super.onDestroy();
    }
}
