package app.ui.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import lib.common.base.mvp.ui.view.BaseView;

/**
 * 通话接口
 */
public interface AVChatView extends BaseView {
    /* 网络状态 */
    void showNetworkState(int rating);

    /* 通话状态 */
    void showCallState(int state);

    /* 通话开始 */
    void showCallStart();

    /* 通话时长 */
    void showVideoState(int time);

    /**
     * 有人进入房间
     */
    void onUserJoined(String uid);

    /**
     * 有人离开房间
     */
    void onUserLeave(String account, int event);

    /**
     * 通话连接建立
     */
    void onCallEstablished();

    /**
     * 服务器断开连接
     */
    void onDisconnectServer(int event);

    /**
     * 视频帧过滤
     */
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean b);

    /**
     * 采集配置变化
     */
    void notifyCapturerConfigChange();

    /**
     * 截图结果
     */
    void onTakeSnapshotResult(String fp2, boolean success, String exception);

    /* 音视频邀请 */
    void onCallIncoming(AVChatData message);

    /**
     * 对方拒绝
     */
    void onCallRejected();

    /**
     * 自定义内容展示
     */
    void onCustomMsg(BaseCustomMsg customMsg);

    /**
     * 通话结束
     */
    void onCallEnd();
}
