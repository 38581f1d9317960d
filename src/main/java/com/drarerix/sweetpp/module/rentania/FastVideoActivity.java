/*
 * Runs one fast video match, from waiting to the connected call. init reads the extras, subscribes
 * to custom notifications, and then does one of three things: connects at once, asks the server
 * for a match, or shows the invite's caller. Answers then arrive through setAcceptedState for this
 * side and onNews for the other side. Both check the shared accepted and otherAccepted flags
 * before calling connect. roomId keys every server request and the news filter, so nothing is sent
 * or heard before it is set.
 */
package com.drarerix.sweetpp.module.rentania;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.FastPermissionDialog;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.base.BaseActivity;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.config.InviteInfo;
import app.data.UserApi;
import app.main.core.net.response.BaseResponse;
import app.net.api.UserService;
import core.app.data.net.callback.ApiCallback2;
import lib.app.core.data.model.UserInfo;

/**
 * Fast video matching. Without a room (extra "room_id") it asks the server for a match
 * (start_supei); an invite brings its room and caller ("caller"). Before the call the other user's
 * picture waits under the accept switch ("accepted_state", "1" = accept), which is sent to the room
 * (deal_supei; accepting an invite sends it at once). The server tells each side the other's answer
 * (video_supei_deal) or that it left (video_supei_quit); the call view shows once both sides accept
 * ("other_accepted" when the other side is known to). Closing leaves the room (quit_supei). Without
 * camera and microphone it first offers to allow them (FastPermissionDialog).
 */
public class FastVideoActivity extends BaseActivity implements BaseFastView.CallBack {
    /**
     * Sent as the command with every start, deal and quit request.
     */
    public static final String CMD = "video";
    public PreFastVideoView pre_view;
    public FastVideoView fast_view;
    public View tv_hang_up;
    public String roomId;
    public FastVideoInviteMsg caller;
    public UserInfo peer;
    /**
     * accepted is set only once the server takes this side's answer. otherAccepted comes from the
     * extra or from a deal notification. connect runs when both are true and the call view is not
     * yet shown.
     */
    public boolean accepted, otherAccepted;
    /**
     * Registered in init and unregistered in onDestroy using this same instance, so it must stay a
     * single field. Notifications that parse to any other message type are dropped.
     */
    private final Observer<CustomNotification> news = n -> {
        BaseCustomMsg msg = CustomMsgParser.parseMsg(n.getContent());
        if (msg instanceof FastVideoInviteMsg) onNews((FastVideoInviteMsg) msg);
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_fast_video;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        pre_view = findViewById(R.id.pre_view);
        fast_view = findViewById(R.id.fast_view);
        tv_hang_up = findViewById(R.id.tv_hang_up);
        pre_view.setCallBack(this);
        fast_view.setCallBack(this);
        tv_hang_up.setOnClickListener(v -> closeActivity());
    }

    @Override
    public void init() {
        roomId = getIntent().getStringExtra("room_id");
        caller = (FastVideoInviteMsg) getIntent().getSerializableExtra("caller");
        final String state = getIntent().getStringExtra("accepted_state");
        otherAccepted = getIntent().getBooleanExtra("other_accepted", false);
        // The dialog only offers the permissions; matching carries on below whether or not they
        // are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            new FastPermissionDialog().show(getSupportFragmentManager(), null);
        }
        // Subscribed before the requests below, so answers for the room are heard as soon as
        // roomId is set.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(news, true);
        // An invite carries the caller's id, name and avatar. They fill peer, because the invite
        // path does not fetch a profile.
        if (caller != null) {
            peer = new UserInfo();
            peer.userid = caller.userid;
            peer.nickname = caller.nickname;
            peer.avatar = caller.avatar;
        }
        // The other side has already accepted, so the pre-call view is skipped and the call view
        // shows at once; accepted stays false.
        if (getIntent().getBooleanExtra("other_accepted", false)) {
            connect();
        } else if (TextUtils.isEmpty(roomId)) {
            service().startSupei(null, CMD).compose(ResponseTransformer.forClass(InviteInfo.class))
                    .subscribe(new ApiCallback2<InviteInfo>() {
                        @Override
                        public void onSuccess(InviteInfo info) {
                            roomId = info.roomid;
                            peer = info.user;
                            pre_view.bindData(peer, state);
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.show(message);
                            finish();
                        }
                    });
        } else {
            // Invite path: peer is the caller built above, or null when no caller extra came.
            pre_view.bindData(peer, state);
            // Accepting from an invite (state "1") sends the answer at once; any other state waits
            // for the switch.
            if (caller != null && "1".equals(state)) setAcceptedState(state);
        }
    }

    /** The other side's answer, or its leaving, for this room. */
    public void onNews(FastVideoInviteMsg msg) {
        // Drops news for other rooms, news that comes before the match answer has set roomId, and
        // news that comes after finishing.
        if (roomId == null || !roomId.equals(msg.channelid) || isFinishing()) return;
        if ("video_supei_quit".equals(msg.type)) {
            ToastUtil.show(R.string.fast_video_left);
            finish();
        } else if ("video_supei_deal".equals(msg.type)) {
            // Any deal value other than "1" counts as a refusal and clears the flag.
            otherAccepted = "1".equals(msg.deal);
            // The visibility check keeps a repeated deal notice from connecting twice. For
            // example, this side accepted first, then deal "1" arrives and connects; a second "1"
            // changes nothing.
            if (accepted && otherAccepted && fast_view.getVisibility() != View.VISIBLE) connect();
        }
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(news, false);
        super.onDestroy();
    }

    /**
     * The service is looked up for each request rather than kept in a field.
     */
    private static UserService service() {
        return ApiGenerator.createService(UserService.class);
    }

    /**
     * Swaps the pre-call view for the call view and shows hang-up. Either avatar may be null when
     * peer or the current user is unknown.
     */
    public void connect() {
        pre_view.setVisibility(View.GONE);
        fast_view.setVisibility(View.VISIBLE);
        tv_hang_up.setVisibility(View.VISIBLE);
        UserInfo me = UserApi.getCurrentUser();
        fast_view.bindData(peer == null ? null : peer.getAvatar(), me == null ? null : me.getAvatar(),
                getString(R.string.fast_video_tips));
    }

    @Override
    public void setAcceptedState(final String state) {
        // Before the match answer there is no room to send to, so the switch is ignored.
        if (TextUtils.isEmpty(roomId)) return;
        service().dealSupei(roomId, CMD, state).compose(ResponseTransformer.forClass(BaseResponse.class))
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // accepted follows the server's acceptance of the request, not the tap. A
                        // failure leaves it unchanged and only shows the message.
                        accepted = "1".equals(state);
                        if (accepted && otherAccepted && fast_view.getVisibility() != View.VISIBLE) connect();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    @Override
    public void closeActivity() {
        // The room is left only if one was assigned. The request is sent without waiting, and its
        // result is ignored.
        if (!TextUtils.isEmpty(roomId)) {
            service().quitSupei(roomId, CMD, "1").compose(ResponseTransformer.forClass(BaseResponse.class))
                    .subscribe(new ApiCallback2<BaseResponse>() {
                    });
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as hang-up, so it also sends the quit request whenever a room
        // is set.
        closeActivity();
    }
}
