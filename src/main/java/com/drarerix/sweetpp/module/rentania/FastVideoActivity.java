package com.drarerix.sweetpp.module.rentania;

import android.text.TextUtils;
import android.view.View;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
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
 * (deal_supei); once accepted ("other_accepted", or accepting an invite) the call view shows.
 * Closing leaves the room (quit_supei).
 */
public class FastVideoActivity extends BaseActivity implements BaseFastView.CallBack {
    public static final String CMD = "video";
    public PreFastVideoView pre_view;
    public FastVideoView fast_view;
    public View tv_hang_up;
    public String roomId;
    public FastVideoInviteMsg caller;
    public UserInfo peer;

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
        if (caller != null) {
            peer = new UserInfo();
            peer.userid = caller.userid;
            peer.nickname = caller.nickname;
            peer.avatar = caller.avatar;
        }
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
            pre_view.bindData(peer, state);
        }
    }

    private static UserService service() {
        return ApiGenerator.createService(UserService.class);
    }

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
        if (TextUtils.isEmpty(roomId)) return;
        service().dealSupei(roomId, CMD, state).compose(ResponseTransformer.forClass(BaseResponse.class))
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (caller != null && "1".equals(state)) connect();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    @Override
    public void closeActivity() {
        if (!TextUtils.isEmpty(roomId)) {
            service().quitSupei(roomId, CMD, "1").compose(ResponseTransformer.forClass(BaseResponse.class))
                    .subscribe(new ApiCallback2<BaseResponse>() {
                    });
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
