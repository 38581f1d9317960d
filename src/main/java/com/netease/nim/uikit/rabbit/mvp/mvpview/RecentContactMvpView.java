/*
 * Callbacks for the recent-conversation list. Header and top lists arrive as Realm lists. Locally
 * loaded and top conversations come from the recent-contact presenter's filtering step.
 */
package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import lib.common.base.mvp.ui.view.BaseListView;
import lib.app.core.data.model.HeaderInfo;
import lib.app.core.data.model.TopInfo;

import io.realm.RealmList;

import java.util.List;

public interface RecentContactMvpView extends BaseListView {
    void requestHeadFail();

    void onHeaderListResult(RealmList<HeaderInfo> data);

    void onTopListResult(RealmList<TopInfo> data);
    void onLoadLocalResult(List<RecentContact> recentInfos);
    void onTopAllRecentContact(List<RecentContact> list);
}
