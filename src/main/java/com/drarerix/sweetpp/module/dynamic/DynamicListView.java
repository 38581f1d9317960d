/*
 * Shows a two-column, paged grid of dynamic posts for one tab, with pull-to-refresh, load-more and
 * a tap that opens a detail screen. The constructor inflates and binds the layout. initView then
 * wires the refresh layout and the adapter to this view's listener methods and starts the first
 * load. onRefresh and onLoadMoreRequested both go through loadData, which gets a page from
 * requestData starting at offset. When the page arrives it updates the adapter, the spinner or
 * footer, and offset. offset and models are shared by all these calls, and models follows the
 * adapter's own list.
 */
package com.drarerix.sweetpp.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.base.BaseMainFragment;

import lib.app.data.api.DynamicRepository;
import app.config.data.model.blog.BlogClickEvent;
import app.main.core.data.model.blog.BlogList;
import core.app.data.net.ApiErrorHelper;
import app.main.data.net.callback.ApiCallback;
import lib.app.data.net.callback.ApiResultCallback;
import lib.app.main.widget.GridSpacingItemDecoration;
import d.u.d.j.widget.GridSpacingDecoration;
import lib.app.ui.widget.list.adapter.DynamicAdapter;

import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public static final int DEFAULT_SPAN_COUNT = 2;
    public static final String TAB_NAME = "tabName";
    public static final String SPAN_COUNT = "spanCount";
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mFriendRecycleView;
    public DynamicAdapter adapter;
    public List<DynamicModel> models;
    /**
     * Number of items loaded so far. It is sent as the start of the next request, and a value of 0
     * makes the next load a refresh.
     */
    public int offset;
    public GridSpacingItemDecoration itemDecoration;
    public int columns = 2;
    public String tabName;
    public Activity activity;
    public BaseMainFragment fragment;
    public boolean hasMore;
    /**
     * Time in ms of the last pull or load-more request. It stays 0 until one of those runs,
     * because the first load in initView does not set it.
     */
    public long lastRefreshTime;

    public DynamicListView(@NonNull BaseMainFragment fragment, String tabName) {
        // The fragment's activity is used as the context, so the fragment must already be attached
        // when this view is built.
        super(fragment.getActivity());
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.tabName = tabName;
        // The layout is inflated into this view and the fields are bound before initView, which
        // reads them, so these two steps cannot be swapped.
        ButterKnife.bind(LayoutInflater.from(activity).inflate(R.layout.view_dynamic_list, this), this);
        initView();
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // Resetting offset first is what makes loadData treat this as a refresh and replace the
        // list.
        offset = 0;
        lastRefreshTime = System.currentTimeMillis();
        loadData(
                false
        );
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // This is skipped while a pull refresh is running, so two requests do not both move
        // offset.
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            loadData(
                    false
            );
        }
    }

    /**
     * 详情
     */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        // getItem returns null for a position outside the data, so such a tap is ignored.
        if (model != null) {
            openDetail(model
                    , position
            );
        }
    }

    private void initView() {
        mFriendRecycleView.setBackgroundColor(Color.WHITE);
        mFriendRecycleView.setClipToPadding(false);
        mFriendRecycleView.setOverScrollMode(OVER_SCROLL_NEVER);//禁止继续拖动
        mFriendRecycleView.setLayoutManager(new GridLayoutManager(
                activity
                , DEFAULT_SPAN_COUNT,
                RecyclerView.VERTICAL,
                false
        ));
        mFriendRecycleView.addItemDecoration(new GridSpacingDecoration(
                ScreenUtils.dpToPx(2.0F), ScreenUtils.dpToPx(2.0F)));
        adapter = new DynamicAdapter();
        // Attaching load-more to this RecyclerView lets the adapter call onLoadMoreRequested when
        // the end of the list is reached.
        adapter.setOnLoadMoreListener(this, mFriendRecycleView); // 开启加载更多功能
        // After the adapter is set, change animations are turned off so notifyItemChanged in
        // openDetail redraws a cell without a cross-fade. The cast that does this assumes the
        // default item animator.
        mFriendRecycleView.setAdapter(adapter);
        ((SimpleItemAnimator) mFriendRecycleView
                .getItemAnimator())
                .setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity
                , R.color.blue_57aef5));
        mRefreshLayout.setOnRefreshListener(this);// 下拉刷新监听
        models = new ArrayList<>();
        // offset is still 0 here, so this first load runs as a refresh with the spinner shown.
        loadData(
                false
        );
    }

    private void loadData(boolean isLoveReview) {
        // Example: offset 0 after onRefresh gives refresh true, and offset 40 after two pages
        // gives a load-more. An empty first page leaves offset at 0, so the next load-more also
        // runs as a refresh.
        final boolean refresh = offset == 0;
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
        }
        requestData(
                isLoveReview
                , refresh
        ).subscribe(new ApiCallback<Object>() {
            // Size of the last page received. It stays -1 if onNext never gets a list, as when the
            // request failed.
            public int count = -1;

            @Override
            public void onComplete() {
                super.onComplete();
                // The spinner also stops here after a failed request, which reaches onComplete
                // with no items because requestData turns errors into an empty stream.
                if (refresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // A load-more that returned no items means there are no more pages. A failed
                    // one was already marked as failed, so it can be retried.
                    if (count == 0) {
                        adapter.loadMoreEnd();
                    } else if (count > 0) {
                        adapter.loadMoreComplete();
                    }
                }
                // Example: a first page of 20 leaves offset at 20, so the next request starts at
                // item 20. An empty page or a failure leaves offset unchanged.
                offset += Math.max(count, 0);
            }

            @Override
            public void onError(String msg) {
                // Shows the message and ends whichever indicator this request started.
                ToastUtil.show(msg);
                if (refresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(Object response) {
                // A null item is ignored and count stays -1, so onComplete neither ends load-more
                // nor moves offset.
                if (response == null) {
                    return;
                }
                // requestData emits only BlogList, so this cast matches what arrives.
                BlogList result = (BlogList) response;
                count = result.getList().size();
                if (refresh) {
                    // A refresh replaces the whole list and drops the pages loaded before it.
                    models = result.getList();
                    adapter.setNewData(result.getList());
                } else {
                    // models is the adapter's own list, so the page is added once, by the adapter.
                    models = adapter.getData();
                    adapter.addData(result.getList());
                }
            }
        });
    }

    /**
     * Repository errors are shown as a toast and replaced by an empty Flowable. The subscriber
     * then gets onComplete with no onNext instead of an error. offset is passed as the start of
     * the page.
     */
    private Flowable<BlogList> requestData(boolean isLoveReview, final boolean isRefresh) {
        return DynamicRepository.getDynamicList(tabName, offset, 20, isLoveReview).onErrorResumeNext(new Function<Throwable, Publisher<BlogList>>() {
            @Override
            public Publisher<BlogList> apply(Throwable throwable) throws Exception {
                ToastUtil.show(ApiErrorHelper.getErrorMessage(throwable));

                // For a load-more, the adapter is marked failed here. count stays -1, so
                // onComplete leaves that state alone.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }

                return Flowable.empty();
            }
        });
    }

    public void removeItem(int position) {
        // Negative or out-of-range positions are ignored.
        if (adapter != null && position >= 0) {
            // models points at the adapter's own list, so removing from it changes what the
            // adapter shows. notifyDataSetChanged then redraws every item.
            models = adapter.getData();
            if (position < models.size()) {
                models.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateData(List<DynamicModel> list) {
        if (adapter != null && list != null) {
            models = adapter.getData();
            models = list;
            // The given list becomes the adapter's data and replaces all current items.
            adapter.setNewData(models);
        }
    }

    public void refreshIfStale() {
        // 1000 * 60 ms is one minute. Example: after a request at time T, a call at T+30s does
        // nothing and a call at T+61s refreshes. While lastRefreshTime is still 0, the first call
        // always refreshes.
        boolean isStale = System.currentTimeMillis() - lastRefreshTime > 1000 * 60;
        if (isStale) {//缓存过一分钟
            onRefresh();
        }
    }

    private void openDetail(final DynamicModel model, final int position) {
        // The post is fetched again before the detail screen opens. The tapped model and position
        // are captured for the callback.
        DynamicRepository.getDynamicDetail(model.getDynamicId()).subscribe(new ApiResultCallback<BlogClickEvent>() {
            @Override
            public void onSuccess(BlogClickEvent blogClickEvent) {
                super.onSuccess(blogClickEvent);
                // The reply may arrive after the list has changed, so the identity check opens the
                // detail screen only if the same model is still at that position.
                if (blogClickEvent != null
                        && blogClickEvent.dynamicModel != null
                        && adapter != null && adapter.getItem(position) == model) {
                    DynamicModel eventModel = blogClickEvent.dynamicModel;
                    // The fetched model replaces the old one in place, and only that cell is
                    // redrawn.
                    adapter.getData().set(position, eventModel);
                    adapter.notifyItemChanged(position);
                    Intent intent = new Intent(activity, DynamicDetailActivity.class);
                    intent.putExtra("data", new com.google.gson.Gson()
                            .toJson(adapter.getData()));
                    intent.putExtra("position", position);
                    // The activity is started through the fragment, so its result comes back to
                    // the fragment's onActivityResult with request code 101.
                    fragment.startActivityForResult(intent, 101);
                }
            }

            @Override
            public void onError(String msg) {
                // An empty message falls back to a fixed prompt.
                ToastUtil.show(TextUtils.isEmpty(msg) ? "查看该详情失败，请刷新列表" : msg);
            }
        });
    }
}
