/*
 * Declares the callbacks a presenter pushes to this screen: a channel join code with
 * AVChatChannelInfo, a member count, incoming call data, hiding the call view, network and volume
 * integers, and IM room join success.
 */
package app.ui.view;

import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import lib.common.base.mvp.ui.view.BaseView;

/**
 * 房间接口
 */
public interface AVChatRoomView extends BaseView {
    void onChannelJoined(int code, AVChatChannelInfo info);

    void showMemberCount(int size);

    void onCallIncoming(AVChatData avChatData);

    void hideCallView();

    void showNetwork(int i);

    void showVolume(int i);

    void joinImRoomSuccess();
}
