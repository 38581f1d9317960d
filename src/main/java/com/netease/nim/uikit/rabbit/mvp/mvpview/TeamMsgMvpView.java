/*
 * Callbacks the team chat presenter uses to report: joining a room or timing out, the room info it
 * loaded, the server's answer to a text send, SDK send failures with their code, and messages to
 * show only locally. Dice, hint and dialog callbacks are declared here as well.
 */
package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.drarerix.modellib.data.model.ChatRequest;
import com.drarerix.modellib.data.model.msg.SendMsgInfo;

import lib.common.base.mvp.ui.view.BaseView;
import lib.app.core.data.model.im.MsgHint;

public interface TeamMsgMvpView extends BaseView {
    void joinImRoomTimeOut(boolean needResult);

    void sendDiceMsgSuccess();

    void sendDiceMsgFail();


    void joinImRoomSuccess();


    void showAsLocalMsg(IMMessage message);

    void sendMsgRequestFail();

    void requestRoomInfoSuccess(ChatRequest chatRequest);


    void sendFailWithBlackList(int code, IMMessage message);

    void sendMsgRequestSuccess(IMMessage message);

    void sendMsgHint(MsgHint hint);

    void showChatHintDialog(SendMsgInfo sendMsgInfo);
}
