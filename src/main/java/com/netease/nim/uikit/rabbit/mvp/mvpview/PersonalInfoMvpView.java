/*
 * Callbacks through which the personal-info presenter tells the screen about a loaded user, a
 * security menu, and the success of follow, unfollow, forbid and unforbid requests.
 */
package com.netease.nim.uikit.rabbit.mvp.mvpview;

import lib.common.base.mvp.ui.view.BaseView;
import lib.app.core.data.model.SecurityMenu;
import lib.app.core.data.model.UserInfo;

public interface PersonalInfoMvpView extends BaseView {
    void loadUserInfoSuccess(UserInfo userInfo);
    void followSuccess();
    void unFollowSuccess();
    void forbidMsgSuccess();
    void forbidAccountSuccess();
    void unForbidMsgSuccess();
    void unForbidAccountSuccess();
    void getMenuSuccess(SecurityMenu menu);
}
