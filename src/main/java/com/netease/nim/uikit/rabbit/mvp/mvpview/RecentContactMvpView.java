package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import lib.common.base.ui.mvp.contract.BaseListView;
import lib.app.core.data.model.HeaderInfo;
import lib.app.core.data.model.TopInfo;

import data.list.DataPage;

import java.util.List;

/**
 * Callbacks from RecentContactPresenter. onTopAllRecentContact fires only with a non-empty pinned
 * list, and onLoadLocalResult only on local loads.
 */
public interface RecentContactMvpView extends BaseListView {
    void requestHeadFail();

    void onHeaderListResult(DataPage<HeaderInfo> data);

    void onTopListResult(DataPage<TopInfo> data);
    void onLoadLocalResult(List<RecentContact> recentInfos);
    void onTopAllRecentContact(List<RecentContact> list);
}
