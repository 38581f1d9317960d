/*
 * Unlike the UIKit, which hosts a message fragment with a full input panel (emoji, media, more
 * actions) and uses a separate screen for teams, this stub serves P2P and team sessions alike with
 * a plain text box and send button.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import app.svga.cache.UserStatus;
import standin.im.ImCore;

/**
 * Stand-in for the UIKit's session screen (P2P, or a team when started so): the session's stored
 * messages through the registered cells, a text box with a send button, and the gift and video-call
 * buttons of the app's SessionCustomization when it set them; a P2P chat also offers the customised
 * UIKit's guard entry (GuardUtils). While it is in front the app's UserStatus names the open chat.
 */
public class P2PMessageActivity extends AppCompatActivity {
    private static final String EXTRA_ACCOUNT = "account", EXTRA_TYPE = "type";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView list;
    private EditText input;
    private boolean resumed;

    private final Observer<List<IMMessage>> incoming = messages -> {
        for (IMMessage m : messages) {
            show(m);
        }
    };
    private final Observer<IMMessage> status = this::show;

    public static Intent intent(Context context, String account, SessionTypeEnum type) {
        Intent intent = new Intent(context, P2PMessageActivity.class)
                .putExtra(EXTRA_ACCOUNT, account).putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String account, SessionTypeEnum type) {
        context.startActivity(intent(context, account, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_fragment);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        ((TextView) findViewById(R.id.nim_message_title)).setText(MsgViewHolderBase.displayName(sessionId));
        list = findViewById(R.id.nim_message_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setStackFromEnd(true);
        list.setLayoutManager(layout);
        // The whole stored history is loaded at once, while the UIKit's message list fetches it
        // page by page as the user scrolls up.
        adapter = new BaseMultiItemFetchLoadAdapter(ImCore.INSTANCE.history(sessionId, sessionType));
        list.setAdapter(adapter);
        input = findViewById(R.id.nim_message_input);
        findViewById(R.id.nim_message_send).setOnClickListener(v -> send());

        final SessionCustomization custom = sessionType == SessionTypeEnum.Team
                ? NimUIKitImpl.teamCustomization : NimUIKitImpl.p2pCustomization;
        View gift = findViewById(R.id.nim_message_gift), video = findViewById(R.id.nim_message_video);
        if (custom != null && custom.onSendGiftButtonClickListener != null) {
            gift.setOnClickListener(v -> SessionCustomization.click(custom.onSendGiftButtonClickListener, this, v, sessionId));
        } else {
            gift.setVisibility(View.GONE);
        }
        if (custom != null && custom.onVideoCallButtonClickListener != null) {
            video.setOnClickListener(v -> custom.onVideoCallButtonClickListener.onClick(this, v, sessionId));
        } else {
            video.setVisibility(View.GONE);
        }
        View guard = findViewById(R.id.nim_message_guard);
        if (sessionType == SessionTypeEnum.P2P) {
            guard.setOnClickListener(v -> GuardUtils.requestGuardCondition(this, sessionId));
        } else {
            guard.setVisibility(View.GONE);
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        UserStatus.getInstance().setTeam(sessionType == SessionTypeEnum.P2P ? UserStatus.TeamType.p2p : UserStatus.TeamType.none, sessionId);
        // the screen draws no gift animations: those kept for this session are dropped
        SVGAMsgCacheHelper.getInstance().take(sessionId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        NIMClient.getService(MsgService.class).setChattingAccount(null, null);
        UserStatus.getInstance().setTeam(UserStatus.TeamType.none, null);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, false);
        super.onDestroy();
    }

    public String getSessionId() {
        return sessionId;
    }

    /** True while the screen is not in front: messages that arrive now are not seen here. */
    public boolean isNeedAddLocal() {
        return !resumed;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text), false);
    }

    private void show(IMMessage m) {
        if (sessionType == m.getSessionType() && sessionId != null && sessionId.equals(m.getSessionId())) {
            adapter.put(m);
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
