/*
 * Declares four display callbacks: a ContactInfo list, an AccountInfo2, a MsgUserInfo member list
 * and a title string; the first two match UserListView.
 */
package app.ui.view;

import com.drarerix.modellib.data.model.MsgUserInfo;

import app.config.data.model.AccountInfo2;
import app.config.data.model.contact.ContactInfo;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface RoomView extends BaseView {

    void showUsers(List<ContactInfo> users);

    void showProduct(AccountInfo2 accountInfo);

    void showMembers(List<MsgUserInfo> msgUserInfos);

    void showTitle(String title);

}
