/*
 * Drives a team-based chat room. joinRoom applies to join the NIM team and mutes its
 * notifications. requestRoomInfo fetches the room's settings from the app server. sendTextMsg
 * posts text to the server, then forwards the returned content through the SDK as a custom team
 * message. A server failure goes through msgApiError, where code 701 still shows the message
 * locally as sent; SDK send failures later reach sendFailWithBlackList with their code. Callbacks
 * that touch the view first check mView for null.
 */
package com.netease.nim.uikit.rabbit.mvp.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.mvp.mvpview.TeamMsgMvpView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.drarerix.modellib.data.model.ChatRequest;
import com.drarerix.modellib.net.ApiError;
import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.net.api.NearbyApi;
import app.svga.cache.DeviceUtils;
import core.app.data.net.callback.ApiCallback2;

import lib.common.base.ui.mvp.contract.MvpPresenter2;
import lib.app.core.data.model.im.MsgBody;
import lib.app.core.data.model.im.ChatContent;
import lib.app.core.data.model.im.ChatMessage;

import java.util.HashMap;
import java.util.Map;

public class TeamMsgPresenter extends MvpPresenter2<TeamMsgMvpView> {

    public TeamMsgPresenter(TeamMsgMvpView view) {
        super(view);
    }

    /**
     * Sets the team's notify type to Mute; an empty id returns at once, and every result, failures
     * included, is ignored.
     */
    private void muteTeam(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        NIMClient.getService(TeamService.class).muteTeam(groupId, TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                //禁言了 不做处理
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Turns a failed server send into a view call. An ApiError with code 701 marks the message as
     * sent and shows it locally, and a null message does nothing there. Other codes and non-API
     * errors call sendMsgRequestFail.
     */
    private void msgApiError(Throwable exception, IMMessage message) {
        if (exception instanceof ApiError) {
            ApiError err = (ApiError) exception;
            if (err.getCode() != 701) {
                mView.sendMsgRequestFail();
            } else {
                if (message == null) {
                    return;
                }
                // The status is set before display so the view receives the message already in the
                // sent state.
                message.setStatus(MsgStatusEnum.success);
                mView.showAsLocalMsg(message);
            }
        } else {
            mView.sendMsgRequestFail();
        }
    }

    /**
     * 进入直播间
     *
     * @param msgroomId       need 直播间id
     * @param isShowProgress
     */
    public void joinRoom(final String msgroomId, final boolean isShowProgress) {
        // 初始化直播间
        NIMClient.getService(TeamService.class)
                .applyJoinTeam(msgroomId, null)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        // The SDK answers asynchronously, so the view may be null by now.
                        if (mView == null) {
                            return;
                        }
                        //给群设置成静音
                        muteTeam(msgroomId);
                        // isShowProgress decides only whether joinImRoomSuccess fires; the mute
                        // happens either way.
                        if (isShowProgress) {
                            mView.joinImRoomSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mView == null) {
                            return;
                        }
                        // Code 809 takes the same path as success: mute and, if asked,
                        // joinImRoomSuccess. Code 408 passes isShowProgress on to
                        // joinImRoomTimeOut.
                        if (code == 809) {
                            //给群设置成静音
                            muteTeam(msgroomId);
                            if (isShowProgress) {
                                mView.joinImRoomSuccess();
                            }
                        } else if (code == 408) {
                            //请求超时
                            mView.joinImRoomTimeOut(isShowProgress);
                        } else if (code == 808) {
                            // 808 and 806 show string resources, 803 a fixed message, and any
                            // other code shows its raw number.
                            mView.showToast(R.string.team_apply_to_join_send_success);
                        } else if (code == 806) {
                            mView.showToast(R.string.team_num_limit);
                        } else if (code == 803) {
                            mView.showToast("加入的房间不存在！");
                        } else {
                            mView.showToast("failed, error code =" + code);
                        }
                    }

                    // Exceptions only toast their message; no join or time-out callback fires.
                    @Override
                    public void onException(Throwable exception) {
                        if (mView == null) {
                            return;
                        }
                        mView.showToast(exception.getMessage());
                    }
                });
    }

    /**
     * Wraps a server ChatMessage into a custom Team message addressed to account. Missing content
     * or body leaves the CommonTextMsg fields unset, and a null chatMessage returns null.
     */
    private IMMessage createComTextMsg(String account, ChatMessage chatMessage) {
        IMMessage message = null;
        if (null != chatMessage) {
            CommonTextMsg commonTextMsg = new CommonTextMsg();
            ChatContent chatContent = chatMessage.content;
            if (chatContent != null) {
                MsgBody body = chatContent.body;
                if (body != null) {
                    commonTextMsg.msg = body.msg;
                    commonTextMsg.datas = body.datas;
                    commonTextMsg.text_ext = body.textExt;
                 }
            }
            message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.Team, null, commonTextMsg);
            // A text_ext of "LIVE_DICE" adds a "tag_dice" entry to the local extension, creating
            // the map when the message has none.
            if (!TextUtils.isEmpty(commonTextMsg.text_ext)
                    && "LIVE_DICE".equals(commonTextMsg.text_ext)
            ) {
                Map<String, Object> localExt = message.getLocalExtension();
                if (localExt == null) {
                    localExt = new HashMap<>();
                }
                localExt.put("tag_dice", "tag_dice");
                // Setting the extension back is required, since a newly created map is not
                // otherwise attached to the message.
                message.setLocalExtension(localExt);
            }
        }
        return message;
    }

    /**
     * Sends through the SDK with false as the second argument. Success and exceptions are ignored;
     * a failure code goes to sendFailWithBlackList together with the message.
     */
    public void sendMsgByNim(final IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        if (mView != null) {
                            mView.sendFailWithBlackList(code, message);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /** The room's settings (notice, whether the user may speak); the server also lets the user in. */
    public void requestRoomInfo(final String roomId) {
        // The timestamp is in whole seconds, and the sign is built from the key "roomid" and the
        // room id.
        ApiGenerator.createService(NearbyApi.class)
                .getChatRoomInit(roomId, String.valueOf(System.currentTimeMillis() / 1000), DeviceUtils.buildSign("roomid", roomId))
                .compose(ResponseTransformer.forClass(ChatRequest.class))
                .subscribe(new ApiCallback2<ChatRequest>() {
                    @Override
                    public void onSuccess(ChatRequest data) {
                        // The result reaches the view only while it is non-null; errors are
                        // toasted under the same check.
                        if (mView != null) mView.requestRoomInfoSuccess(data);
                    }

                    @Override
                    public void onError(String message) {
                        if (mView != null) mView.showToast(message);
                    }
                });
    }

    /** Text to the room: the server checks and records it (chatroom/send.php), then it goes to the team. */
    public void sendTextMsg(final String roomId, final String text) {
        // Besides room, text and the seconds timestamp, the call passes 0 and null, then the same
        // roomid-based sign as requestRoomInfo.
        ApiGenerator.createService(NearbyApi.class)
                .sendChatMessage(roomId, text, String.valueOf(System.currentTimeMillis() / 1000), 0, null, DeviceUtils.buildSign("roomid", roomId))
                .compose(ResponseTransformer.forClass(ChatMessage.class))
                .subscribe(new ApiCallback2<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        // The server's returned content, not the typed text, becomes the team
                        // message. sendMsgRequestSuccess fires right after sending starts, before
                        // the SDK confirms it.
                        if (mView == null) return;
                        IMMessage message = createComTextMsg(roomId, data);
                        sendMsgByNim(message);
                        mView.sendMsgRequestSuccess(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a ChatMessage holding only the typed text is built, so
                        // msgApiError can show it locally when the code is 701.
                        ChatMessage local = new ChatMessage();
                        local.content = new ChatContent();
                        local.content.body = new MsgBody();
                        local.content.body.msg = text;
                        if (mView != null) msgApiError(e, createComTextMsg(roomId, local));
                    }
                });
    }
}
