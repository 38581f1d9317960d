/*
 * Shows a horizontal strip of recommended users as a list header, and hides the strip whenever it
 * has nothing to show. The host fills it through setRecommendList. Tapping tv_next asks
 * RecommendPresenter for five more items starting at dataCount, and the presenter answers through
 * showOrders, which replaces the strip's items. Tapping an item first notifies the
 * FriendListCallback, then stores the item with a Realm transaction run by EventBus, then opens
 * the item's link or, when it has none, the user's detail page. init configures rv_recommend, so
 * that field must already be bound when init runs.
 */
package com.drarerix.sweetpp.module.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;
import com.drarerix.sweetpp.R;

import app.config.data.entity.FollowListItem;
import lib.app.common.data.store.EventBus;
import app.nav.Navigator;
import lib.app.main.link.ActivityHelper;
import app.friend.ui.FriendListCallback;
import app.friend.ui.item.SearchTopAdapter;
import lib.app.main.mvp.presenter.RecommendPresenter;
import app.ui.view.OrderListView;
import lib.app.main.widget.GridSpacingItemDecoration;
import lib.common.base.util.ScreenUtils;

import io.realm.Realm;

import java.util.List;

public class HomeRecommendHeadView extends BaseFrameView implements OrderListView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Layout inflated for this view; it has to contain rv_recommend and tv_next, because the
     * bindings look up both and fail without them.
     */
    @Override
    public int getViewId() {
        return R.layout.view_home_recommend_head;
    }

    /**
     * Sets the list up as a single horizontal row backed by SearchTopAdapter. This view becomes
     * both the adapter's click listener and the presenter's view, so item taps and presenter
     * results both come back here.
     */
    @Override
    public void init() {
        super.init();

        setFocusableInTouchMode(false);

        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);

        int spanCount = 5;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_recommend.setLayoutManager(layoutManager);
        GridSpacingItemDecoration spaceDecoration = new GridSpacingItemDecoration(spanCount, ScreenUtils.dp2px(8.0F), true);
        rv_recommend.addItemDecoration(spaceDecoration);

        recommendAdapter = new SearchTopAdapter();
        recommendAdapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(recommendAdapter);

        presenter = new RecommendPresenter(this);
    }

    public HomeRecommendHeadView(@NonNull Context context) {
        super(context);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R.id.rv_recommend)
    public RecyclerView rv_recommend;
    public SearchTopAdapter recommendAdapter;
    public RecommendPresenter presenter;
    /**
     * Offset for the next page request. setRecommendList resets it to 5, and each non-null
     * presenter result adds 5. Example: after setRecommendList it is 5, tapping next calls
     * loadRecommendList(5, 5), and the answer raises it to 10.
     */
    public int dataCount;

    /**
     * A null or empty list hides the strip. Any non-null list, even an empty one, still sets
     * dataCount to 5.
     */
    public void setRecommendList(List<FollowListItem> followListItem) {
        dataCount = 0;
        if (followListItem != null) {
            dataCount += 5;
            if (followListItem.isEmpty()) {
                setVisibility(GONE);
            } else {
                recommendAdapter.setNewData(followListItem);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showOrders(List<FollowListItem> listItems) {
        if (listItems != null) {
            dataCount += 5;
            if (listItems.isEmpty()) {
                setVisibility(GONE);
            } else {
                recommendAdapter.setNewData(listItems);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setPageState(int state) {

    }

    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        presenter.loadRecommendList(dataCount, 5);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The context must be an Activity, because the cast throws otherwise.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        FollowListItem listItem = recommendAdapter.getItem(position);
        if (listItem == null) {
            return;
        }

        // When the host is NewFriendListFragment, this sets its skipRefresh flag, so its next
        // stale reload is skipped once after the opened page is left.
        if (itemClickStateCallback != null) {
            itemClickStateCallback.onEvent();
        }
        EventBus.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(listItem);
            }
        });

        String link = listItem.getLink();
        if (!TextUtils.isEmpty(link)) {
            //如果有链接，优先打开链接。
            ActivityHelper.openLink(activity, listItem.getLink());
        } else {
            Navigator.openFriendDetails(activity, listItem.getUserId());
        }
    }

    public FriendListCallback itemClickStateCallback;

    public void setItemClickStateCallback(FriendListCallback callback) {
        this.itemClickStateCallback = callback;
    }
}
