/*
 * Extends AVChatView, so an implementer takes every call callback plus five more that show invite,
 * join, room detail, invite message and call information.
 */
package app.ui.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.drarerix.modellib.data.model.JoinInfo;

import app.config.data.model.CallInfo;
import app.config.InviteInfo;
import lib.app.core.data.model.UserInfo;

public interface InviteView extends AVChatView {

    void showInviteInfo(InviteInfo inviteInfo);

    void showJoinInfo(JoinInfo joinInfo);

    void showRoomDetail(UserInfo userInfo);

    void showInvite(FastVideoInviteMsg infoMsg);

    void showCallInfo(CallInfo infoMsg);

}
