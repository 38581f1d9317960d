/*
 * Declares callbacks that update the TPUserInfo at a list position or show an empty member state.
 */
package app.ui.view;

import com.drarerix.modellib.data.model.TPUserInfo;

import lib.common.base.mvp.ui.view.BaseView;

public interface TeamMemberView extends BaseView {
    void updateMember(int position, TPUserInfo userInfo);
    void showEmptyMembers();
}
