/*
 * Declares one callback that receives a list of FollowListItem to display.
 */
package app.ui.view;

import app.config.data.entity.FollowListItem;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface OrderListView extends BaseView {
    void showOrders(List<FollowListItem> followListItems);
}
