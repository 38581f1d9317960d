/*
 * Declares one combined callback that delivers friend items, banners, follow items and float-ad
 * data together, a sessions-only update, and a state string with a checked flag.
 */
package app.ui.view;

import app.config.BannerInfo;
import app.config.data.model.FloatAdData;
import app.config.data.entity.FollowListItem;
import app.config.data.entity.list.FriendItem;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface SessionView extends BaseView {
    void showSession(List<FriendItem> sessions, List<BannerInfo> banners, List<FollowListItem> follows, FloatAdData floatAdData);

    void showSessions(List<FriendItem> sessions);
    void setSessionState(String state,boolean isChecked);
}
