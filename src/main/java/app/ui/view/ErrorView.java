/*
 * Declares four display callbacks that take model objects: a dialog built from GreetInfo,
 * ErrorDialogInfo and FullscreenInfo, a call error from CallInfo, a pay result, and a room error
 * from UserInfo.
 */
package app.ui.view;

import com.drarerix.modellib.data.model.ErrorDialogInfo;

import app.config.data.model.CallInfo;
import app.config.data.model.FullscreenInfo;
import app.config.data.model.GreetInfo;
import lib.app.core.data.model.UserInfo;

import lib.common.base.mvp.ui.view.BaseView;

public interface ErrorView extends BaseView {
    void showErrorDialog(GreetInfo greetInfo, ErrorDialogInfo errorDialogInfo, FullscreenInfo fullscreenInfo);

    void showCallError(CallInfo callInfo);

    void showPayResult(FullscreenInfo info);

    void showRoomError(UserInfo userInfo);

}
