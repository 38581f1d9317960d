/*
 * Declares callbacks for an IMMessage list, clearing that list, a successful room join, and custom
 * BaseCustomMsg content.
 */
package app.ui.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface ImRoomView extends BaseView {
    void showMessages(List<IMMessage> messages);

    void clearMessages();

    void joinImRoomSuccess();
    void onCustomMsg(BaseCustomMsg baseCustomMsg);
}
