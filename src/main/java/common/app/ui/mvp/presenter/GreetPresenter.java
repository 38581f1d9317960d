/*
 * Sends the given CommonTextMsg as a custom message in a one-to-one session with userId and waits
 * for the send result. On failure, and only while a view is attached, it shows an error text;
 * success shows nothing.
 */
package common.app.ui.mvp.presenter;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.ui.view.OrderView;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * Sends a greeting as a common text message in the private chat with a user.
 */
public class GreetPresenter extends MvpPresenter2<OrderView> {

    public GreetPresenter(OrderView view) {
        super(view);
    }

    public void sendMessage(String userId, CommonTextMsg msg) {
        // The session id is the user id, since SessionTypeEnum.P2P addresses one account.
        NIMClient.getService(MsgService.class)
                .sendMessage(MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, null, msg), false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Any code other than 200 is treated as failure, and the check on mView
                        // covers a view that has already detached.
                        if (code != 200 && mView != null) mView.showMessage("打招呼发送失败");
                    }
                });
    }
}
