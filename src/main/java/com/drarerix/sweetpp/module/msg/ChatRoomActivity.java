/*
 * Runs one chat room screen backed by an IM team whose session id is the room id. init registers
 * observers and requests room info. Its success fills in the notice and hints and then joins the
 * team, and send does nothing until the join callback sets joined. Messages reach the list through
 * several callbacks, and each one is filtered by ours and appended with a scroll to the end. The
 * host starts as a bare MsgUserInfo holding only the owner id and is replaced by the full profile
 * once it loads. onDestroy removes the observers and leaves the team only if it was joined.
 */
package com.drarerix.sweetpp.module.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.drarerix.modellib.data.model.ChatRequest;
import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.data.model.msg.SendMsgInfo;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.mvp.presenter.NimImPresenter;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.mvp.mvpview.TeamMsgMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.TeamMsgPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.UserApi;
import app.ui.view.ImRoomView;
import core.app.data.net.callback.ApiCallback2;
import lib.app.core.data.model.UserInfo;
import lib.app.core.data.model.im.MsgHint;

/**
 * A chat room (its IM team is the room id). Entering asks the server first (chatroom/init.php: the
 * notice, whether the user may speak), then joins the team. Messages show through the app's cells;
 * text goes to the server and then to the team (TeamMsgPresenter); the gift button opens the room's
 * gift shop for the host, a sender's card (tap the row) for that member. Gifts, entrances and
 * warnings play over the list (GlobalAnimView). Leaving quits the team.
 */
public class ChatRoomActivity extends BaseActivity implements TeamMsgMvpView, ImRoomView {
    /**
     * Extra keys shared by start and initView.
     */
    public static final String EXTRA_ROOM = "roomid", EXTRA_NAME = "name", EXTRA_OWNER = "owner";
    public String roomId, owner;
    public RecyclerView rv_msgs;
    public EditText et_msg;
    public TextView tv_notice;
    public GlobalAnimView anim_view;
    public final List<IMMessage> messages = new ArrayList<>();
    public BaseMultiItemFetchLoadAdapter adapter;
    public TeamMsgPresenter teamPresenter;
    public NimImPresenter<ChatRoomActivity> imPresenter;
    /**
     * Set only by joinImRoomSuccess. It gates sending and the team quit in onDestroy.
     */
    public boolean joined;
    /**
     * Recipient for the gift button. It is replaced once the owner's profile loads, so an earlier
     * tap goes out with only the id filled in.
     */
    public MsgUserInfo host;
    /**
     * Kept in a field so the same Observer instance can be passed again with false in onDestroy.
     */
    private final Observer<IMMessage> sent = this::showSent;

    public static void start(Context from, String roomId, String name, String owner) {
        from.startActivity(new Intent(from, ChatRoomActivity.class).putExtra(EXTRA_ROOM, roomId)
                .putExtra(EXTRA_NAME, name).putExtra(EXTRA_OWNER, owner));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        // ours calls roomId.equals, so the room extra is required.
        roomId = getIntent().getStringExtra(EXTRA_ROOM);
        owner = getIntent().getStringExtra(EXTRA_OWNER);
        rv_msgs = findViewById(R.id.rv_msgs);
        et_msg = findViewById(R.id.et_msg);
        tv_notice = findViewById(R.id.tv_notice);
        anim_view = findViewById(R.id.anim_view);
        adapter = new BaseMultiItemFetchLoadAdapter(messages) {
            @Override
            public void onBindViewHolder(Row row, int position) {
                super.onBindViewHolder(row, position);
                // The sender is read at bind time for this row and captured, so a click opens the
                // card of whoever sent that message.
                final String from = messages.get(position).getFromAccount();
                row.itemView.setOnClickListener(v -> UserCardDialog.show(ChatRoomActivity.this, from, roomId));
            }
        };
        rv_msgs.setLayoutManager(new LinearLayoutManager(this));
        rv_msgs.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // host is read at tap time, so the full profile is used once it has loaded.
        findViewById(R.id.btn_gift).setOnClickListener(v -> openGiftShop(host));
    }

    @Override
    public void init() {
        teamPresenter = new TeamMsgPresenter(this);
        imPresenter = new NimImPresenter<>(this);
        imPresenter.observeMessages(true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sent, true);
        // Joining waits for this request to succeed; see requestRoomInfoSuccess.
        teamPresenter.requestRoomInfo(roomId);
        // Placeholder holding just the owner id until the profile fetch below succeeds. On an
        // error it stays as it is.
        host = new MsgUserInfo();
        host.userId = owner;
        UserApi.getUserInfo(owner, "", "").subscribe(new ApiCallback2<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                host = MsgUserInfo.fromProfile(data);
            }
        });
    }

    /** The room's gift shop for the member to, through the team session's gift button (NimManager). */
    public void openGiftShop(MsgUserInfo to) {
        // Passes rv_msgs, the room id and the recipient to the team session's gift listener. The
        // other arguments are null.
        SessionHelper.getTeamCustomization().onSendGiftButtonClickListener.onClick(this, rv_msgs, roomId, null, to, null);
    }

    private void send() {
        String text = et_msg.getText().toString().trim();
        // Empty input, or a room not yet joined, drops the send and keeps the typed text.
        if (text.isEmpty() || !joined) return;
        // The field is cleared before sending. The message appears later through a callback, not
        // here.
        et_msg.setText("");
        teamPresenter.sendTextMsg(roomId, text);
    }

    private boolean ours(IMMessage message) {
        // Only team messages for this room pass, so P2P messages and other teams' messages are
        // skipped.
        return message.getSessionType() == SessionTypeEnum.Team && roomId.equals(message.getSessionId());
    }

    private void add(IMMessage message) {
        adapter.put(message);
        // Scrolls to the last row so new messages stay in view.
        rv_msgs.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** The user's own messages as the IM reports them; a gift that went through also plays. */
    private void showSent(IMMessage message) {
        if (!ours(message) || isFinishing()) return;
        add(message);
        // Every reported state is listed, but only a successful gift plays its animation.
        if (message.getStatus() == MsgStatusEnum.success && message.getAttachment() instanceof GiftChatMsg) {
            anim_view.showGiftAnim((GiftChatMsg) message.getAttachment());
        }
    }

    @Override
    public void requestRoomInfoSuccess(ChatRequest chatRequest) {
        tv_notice.setText(chatRequest.chatTips);
        if (!TextUtils.isEmpty(chatRequest.chatPlaceholder)) et_msg.setHint(chatRequest.chatPlaceholder);
        SendMsgInfo send = chatRequest.sendMsg;
        // When sendMsg has allowed equal to 0 and some content, that content replaces the
        // placeholder hint. Joining still goes ahead.
        if (send != null && send.allowed == 0 && !TextUtils.isEmpty(send.content)) et_msg.setHint(send.content);
        // The team is joined only after room info, so the notice and hints are already set.
        teamPresenter.joinRoom(roomId, true);
    }

    @Override
    public void joinImRoomSuccess() {
        joined = true;
    }

    @Override
    public void joinImRoomTimeOut(boolean needResult) {
        // On a timeout joined stays false, so sending stays off for this visit.
        showToast(R.string.room_join_failed);
    }

    @Override
    public void showMessages(List<IMMessage> list) {
        for (IMMessage message : list) {
            if (!ours(message)) continue;
            add(message);
            // Received gifts play as they are appended.
            if (message.getAttachment() instanceof GiftChatMsg) anim_view.showGiftAnim((GiftChatMsg) message.getAttachment());
        }
    }

    @Override
    public void clearMessages() {
        // The adapter was built on this same list, so clearing it and notifying empties the view.
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCustomMsg(BaseCustomMsg msg) {
        if (msg instanceof TeamJoinMsg) {
            anim_view.joinRoomAnim((TeamJoinMsg) msg);
        } else if (msg instanceof LiveWarnMsg) {
            anim_view.addWarnMsg((LiveWarnMsg) msg);
        } else if (msg instanceof GiftPrizeMsg) {
            anim_view.addGiftPrizeAnim((GiftPrizeMsg) msg);
        }
    }

    @Override
    public void sendMsgRequestSuccess(IMMessage message) {
        add(message);
    }

    @Override
    public void showAsLocalMsg(IMMessage message) {
        add(message);
    }

    @Override
    public void sendMsgRequestFail() {
        showToast(R.string.room_send_failed);
    }

    @Override
    public void sendFailWithBlackList(int code, IMMessage message) {
        // A blacklist refusal shows the same generic send-failed toast.
        showToast(R.string.room_send_failed);
    }

    @Override
    public void sendDiceMsgSuccess() {
    }

    @Override
    public void sendDiceMsgFail() {
    }

    @Override
    public void sendMsgHint(MsgHint hint) {
    }

    @Override
    public void showChatHintDialog(SendMsgInfo sendMsgInfo) {
    }

    @Override
    public void onDestroy() {
        // Same observer instance that init registered.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sent, false);
        imPresenter.detachView();
        teamPresenter.detachView();
        // The team is quit only if joined, since a room that was never joined has nothing to
        // leave.
        if (joined) imPresenter.quitTeam(roomId, NimUIKit.getAccount());
        anim_view.destroy();
        super.onDestroy();
    }
}
