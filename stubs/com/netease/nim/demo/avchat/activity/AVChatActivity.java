package com.netease.nim.demo.avchat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.R;

import standin.im.ImServer;
import standin.server.StandInServer;

/**
 * Stand-in for the IM demo module's call screen: no media; marks a call as open until hung up. As
 * the AV service tells the app's server of a call that got through (and of its end), the running
 * backend stand-in hears of it and bills the caller by the minute.
 */
public class AVChatActivity extends AppCompatActivity {
    private String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVChatProfile.getInstance().setAVChatting(true);
        Button hangUp = new Button(this);
        hangUp.setText(R.string.nim_hang_up);
        hangUp.setOnClickListener(v -> hangUp(null));
        setContentView(hangUp);
        String me = ImServer.account(), peer = getIntent().getStringExtra("account");
        StandInServer server = StandInServer.running();
        if (server != null && me != null && peer != null) {
            channelId = "ch" + System.nanoTime();
            server.callStarted(channelId, me, peer, !"AUDIO".equals(getIntent().getStringExtra("type")));
        }
    }

    /** Ends the call (channelId: the call's channel, from the server's end-call notice) and closes. */
    public void hangUp(String channelId) {
        end();
        finish();
    }

    @Override
    protected void onDestroy() {
        end();
        super.onDestroy();
    }

    private void end() {
        AVChatProfile.getInstance().setAVChatting(false);
        StandInServer server = StandInServer.running();
        if (channelId != null && server != null) {
            server.callEnded(channelId);
        }
        channelId = null;
    }
}
