/*
 * Declares two display callbacks, a ContactInfo list and an AccountInfo2, with the same signatures
 * as in RoomView.
 */
package app.ui.view;

import app.config.data.model.AccountInfo2;
import app.config.data.model.contact.ContactInfo;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface UserListView extends BaseView {
    void showUsers(List<ContactInfo> users);

    void showProduct(AccountInfo2 accountInfo);
}
