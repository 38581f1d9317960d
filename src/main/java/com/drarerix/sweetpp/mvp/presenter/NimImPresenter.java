/*
 * Joins, mutes and quits NIM teams for an ImRoomView and relays incoming custom notifications and
 * received messages to that view. The constructor builds two observers, but they receive events
 * only after observeMessages(true) registers them with MsgServiceObserve, and detachView
 * unregisters both. joinTeam applies to a team; on success, or on failure code 809, it mutes the
 * team's notifications before telling the view it joined, while other failure codes become toasts
 * or a clearMessages call. Outgoing updates go through NimCustomMsgManager: quitTeam sends a quit
 * message, and sendUpdateSessionData sends a team custom notification listing accounts.
 */
package com.drarerix.sweetpp.mvp.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.drarerix.sweetpp.R;

import lib.common.base.mvp.ui.view.BaseView;
import shared.base.core.frame.mvp.base.MvpPresenter;
import app.ui.view.ImRoomView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NimImPresenter<T extends ImRoomView> extends MvpPresenter<T> {
    public Observer<CustomNotification> customNotificationObserver;
    public Observer<List<IMMessage>> messageObserver;

    /**
     * The observers are created here so both fields are non-null before any observeMessages call
     * registers or unregisters them.
     */
    public NimImPresenter(T view) {
        super(view);
        initObservers();
    }

    // 供回调访问当前绑定的视图
    public static BaseView getJoinCheckView(NimImPresenter presenter) {
        return presenter.view;
    }

    /**
     * Like the accessor above and every one below, this returns the same view field. The names
     * only tell call sites apart, so joinTeam can check one accessor for null and then call
     * through another.
     */
    public static BaseView getJoinErrorView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getNotificationView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getMessageView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getJoinSuccessView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getFailedCheckView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getRoomJoinedView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getInviteView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getApplySentView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getTeamLimitView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getRoomMissingView(NimImPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getErrorReportView(NimImPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detachView() {
        // The superclass detaches first, then observeMessages(false) unregisters both observers so
        // SDK events no longer reach this presenter.
        super.detachView();
        // 取消订阅
        observeMessages(false);
    }

    private void initObservers() {

        // Drops a null notification or empty content, parses the content with CustomMsgParser, and
        // forwards the message to the view's onCustomMsg only when parsing gives a non-null
        // result.
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onEvent(CustomNotification customNotification) {
                if (customNotification == null) {
                    return;
                }
                String content = customNotification.getContent();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                BaseCustomMsg parseMsg = CustomMsgParser.parseMsg(content);
                if (parseMsg != null) {
                    ((ImRoomView) getNotificationView(NimImPresenter.this)).onCustomMsg(parseMsg);
                }
            }
        };

        // Forwards every received message batch to the view's showMessages without filtering.
        messageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                // 对方消息发过来的时候
                ((ImRoomView) getMessageView(NimImPresenter.this)).showMessages(imMessages);
            }
        };
    }

    // =======================加群==============================
    public void joinTeam(final String teamId) {
        // The second argument to applyJoinTeam is passed as null. Each of the three callbacks
        // returns early when the view is null, so a response that arrives after the view is
        // cleared does nothing.
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        if (getJoinCheckView(NimImPresenter.this) == null) {
                            return;
                        }
                        // Muting comes before joinImRoomSuccess; the mute request is asynchronous
                        // and its result is not reported back.
                        muteTeamOf(NimImPresenter.this, teamId);
                        ((ImRoomView) getJoinSuccessView(NimImPresenter.this)).joinImRoomSuccess();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (getJoinErrorView(NimImPresenter.this) == null) {
                            return;
                        }
                        ((ImRoomView) getJoinErrorView(NimImPresenter.this)).showToast(throwable.getMessage());
                    }

                    @Override
                    public void onFailed(int code) {

                        if (getFailedCheckView(NimImPresenter.this) == null) {
                            return;
                        }
                        // Code 809 is handled exactly like onSuccess (mute, then
                        // joinImRoomSuccess). 408 clears the view's messages, 808 and 806 show
                        // string resources, 803 shows a fixed text, and any other code shows a
                        // toast with the number, e.g. 500 gives "failed, error code =500".
                        if (code == 809) {
                            muteTeamOf(NimImPresenter.this, teamId);
                            ((ImRoomView) getRoomJoinedView(NimImPresenter.this)).joinImRoomSuccess();
                        } else if (code == 408) {
                            ((ImRoomView) getInviteView(NimImPresenter.this)).clearMessages();
                        } else if (code == 808) {
                            ((ImRoomView) getApplySentView(NimImPresenter.this)).showToastRes(R.string.team_apply_to_join_send_success);
                        } else if (code == 806) {
                            ((ImRoomView) getTeamLimitView(NimImPresenter.this)).showToastRes(R.string.team_num_limit);
                        } else if (code == 803) {
                            ((ImRoomView) getRoomMissingView(NimImPresenter.this)).showToast("加入的房间不存在！");
                        } else {
                            ((ImRoomView) getErrorReportView(NimImPresenter.this)).showToast("failed, error code =" + code);
                        }
                    }
                });
    }

    // =======================订阅自定义通知消息==============================
    // 订阅自定义通知消息
    public void observeMessages(boolean allow) {
        // The same flag applies to both observers, true registering and false unregistering, so
        // they are always subscribed or unsubscribed together.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, allow);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, allow);
    }

    //=========================退出群聊==========================
    public void quitTeam(String teamId, String account) {
        // The quit request's result is not awaited: the quit custom message is sent right after
        // the request is issued, whether or not the quit later succeeds.
        NIMClient.getService(TeamService.class).quitTeam(teamId);
        NimCustomMsgManager.sendQuitMsg(teamId, account);
    }

    private void muteTeam(final String teamId) {
        // A null or empty team id skips the SDK call. Otherwise the team's notify type is set to
        // Mute, and the callbacks take no action on any outcome.
        if (TextUtils.isEmpty(teamId)) {
            return;
        }

        NIMClient.getService(TeamService.class).muteTeam(teamId, TeamMessageNotifyTypeEnum.Mute)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 更新群成员信息
     */
    public void sendUpdateSessionData(String teamId, String... accounts) {
        // A null accounts array returns without sending, but an empty varargs call still sends a
        // notification with an empty target list. For example, ("t1", "a", "b") sets targetUsers
        // to [a, b] and sends msg.toJson(true) to team t1 as a Team-session custom notification.
        UpdateSessionDataMsg msg = new UpdateSessionDataMsg();
        msg.targetUsers = new ArrayList<>();
        if (accounts == null) {
            return;
        }
        msg.targetUsers.addAll(Arrays.asList(accounts));
        NimCustomMsgManager.sendCustomNotification(teamId, msg.toJson(true), SessionTypeEnum.Team);
    }

    public static void muteTeamOf(NimImPresenter nimImPresenter, String teamId) {
        // Static entry used by the join callbacks to run the private muteTeam on a given
        // presenter.
        nimImPresenter.muteTeam(teamId);
    }
}
