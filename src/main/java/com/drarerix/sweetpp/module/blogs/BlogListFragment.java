/*
 * Shows one paged, refreshable list of blog posts of a single type, taken from the "type" bundle
 * key. FriendBlogPresenter does the loading and the actions, and results come back through the
 * DynamicView methods, which fill a FriendBlogAdapter, stop the refresh spinner or end load-more.
 * pageOffset is the paging cursor: refresh resets it to 0, each delivered page adds 20, and the
 * next load-more request sends it. Scroll-state changes and first loads of the "follow" list go to
 * the host through BlogListCallback, and results from the detail screen update or remove the
 * matching row.
 */
package com.drarerix.sweetpp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;

import app.base.common.utils.JsonUtils;
import app.config.data.model.blog.BlogClickEvent;
import app.nav.Navigator;
import d.u.d.j.feed.FriendBlogAdapter;
import app.main.ui.mvp.presenter.FriendBlogPresenter;
import app.ui.view.DynamicView;

import io.realm.RealmList;

/**
 * 描述: 动态列表
 */
public class BlogListFragment extends BasePagerFragment implements DynamicView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list) public RecyclerView rv_list;
    @BindView(R.id.refreshLayout) public SwipeRefreshLayout refreshLayout;

    public String listType;
    /**
     * Offset for the next load request; 0 means the next result replaces the list rather than
     * appending.
     */
    public int pageOffset;
    public FriendBlogPresenter presenter;
    public FriendBlogAdapter adapter;

    /**
     * Guards initView so the list, adapter and listeners are set up only once for this instance.
     */
    public boolean initialized;
    public boolean hidden = true;

    public BlogListCallback callback;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_blog_list;
    }

    @Override
    public void parseBundle(Bundle data) {
        super.parseBundle(data);
        listType = data.getString("type");
    }

    @Override
    public void init() {
        presenter = new FriendBlogPresenter(this);
    }

    @Override
    public void initView() {
        if (initialized) return;

        initialized = true;
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FriendBlogAdapter();
        rv_list.setAdapter(adapter);
        ((SimpleItemAnimator)rv_list.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);

        adapter.setEnableLoadMore(true);

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = empty.findViewById(R.id.tv_empty);
        tv_empty.setText("好像有点冷清，你来热个场吧");
        adapter.setEmptyView(empty);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Passing rv_list lets the adapter call onLoadMoreRequested as the list nears its end.
        adapter.setOnLoadMoreListener(this, rv_list);


        // Every scroll-state change goes to the host, which uses it to slide its send button.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(callback != null){
                    callback.onListScrolled(BlogListFragment.this, newState);
                }

            }
        });
    }

    @Override
    public void onStateChanged(boolean fragmentHidden, boolean viewVisible) {
        // Loads only when both flags are true; any other combination requests nothing. The request
        // uses the current pageOffset, which is 0 on first display.
        if (!viewVisible || !fragmentHidden) return;
        presenter.loadBlogs(listType, pageOffset);
    }

    @Override
    public void showToast(String content) {
        // Called on a failed load. It stops the indicator the request used: the refresh spinner
        // for offset 0, the adapter's load-more footer otherwise. pageOffset is not advanced, so
        // the next attempt asks for the same page.
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }

        if (pageOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void removeItem(int position) {
        // Marks the row at position as praised: adds one to its praise count, sets praise state 1
        // and redraws only that row. A position with no item is ignored.
        DynamicModel model = adapter.getItem(position);
        if (model == null) return;

        model.setPraiseCount(model.getPraiseCount()+1);
        model.setPraiseState(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateItem(BlogClickEvent clickEvent, int position) {
        // Serializes the clicked post to JSON and opens the detail page from this fragment,
        // passing the row position along.
        String json = JsonUtils.toJson(clickEvent.data);
        Navigator.openBlogDetailFromFragment(this,json,position);
    }

    @Override
    public void showProgress(int percent) {
    }

    @Override
    public void showStatus(String status) {
    }

    @Override
    public void showDynamics(RealmList<DynamicModel> data) {
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }

        // Offset 0 means a first load or a refresh, so the data replaces the list, and for the
        // "follow" type the host is told to clear its badge. Later pages are appended, or
        // load-more is ended when a page is empty.
        if (pageOffset == 0) {
            if("follow".equals(listType) && callback != null){
                callback.onFollowListLoaded();
            }

            adapter.setNewData(data);
            refreshLayout.setRefreshing(false);
        } else if (data != null && data.size() > 0) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

        // Advanced after every delivered page, including an empty one: the first load asks at 0,
        // then load-more asks at 20, then 40.
        pageOffset += 20;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes showDynamics replace the list instead of appending.
        pageOffset = 0;
        refreshLayout.setRefreshing(true);
        presenter.loadBlogs(listType, pageOffset);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DynamicModel model = (DynamicModel) adapter.getItem(position);
        // Skips rows without an item and taps that come too soon after the last one.
        if (model == null || DoubleUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.iv_head:
                Navigator.openFriendDetails(getActivity(), model.getUserId());
                break;
            case R.id.tv_praise:{
                // An already praised post (state 1) is not praised again.
                if (1 == model.getPraiseState()) return;
                presenter.praise(model.getId(), position);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(DoubleUtils.isFastDoubleClick()) return;

        final DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null) return;

        presenter.openDetail(model.getId(), position);
    }

    @Override
    public void onLoadMoreRequested() {
        // A running refresh will reset the list with its offset-0 result, so no load-more is
        // started alongside it.
        if (refreshLayout.isRefreshing()) {
            return;
        }

        presenter.loadBlogs(listType, pageOffset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the detail page: "from_tag" carries the row position and "type" says what
        // happened. The position must lie inside the current data; with 5 rows, 0 to 4 pass, and
        // -1 from a missing extra is rejected.
        if(requestCode == 101){
            if(data == null) return;

            int position = data.getIntExtra("from_tag",-1);
            String type = data.getStringExtra("type");
            if(position >=0 && adapter != null && adapter.getData().size() > position){
                if("blog_delete".equals(type)){
                    // Removing from getData changes the list in place; notifyDataSetChanged
                    // redraws every row because the positions after it shift.
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }else{
                    // Any other type replaces the row with the post parsed from the "data" JSON; a
                    // null parse leaves the row unchanged.
                    DynamicModel model = JsonUtils.fromJson(data.getStringExtra("data"), DynamicModel.class);
                    if(model != null){
                        adapter.setData(position, model);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            // Detaches this view from the presenter created in init; the null check covers a
            // destroy before init ran.
            presenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When visible, passes false through super.onHiddenChanged again so the base class's shown
        // handling also runs on resume.
        if(!hidden){
            onHiddenChanged(false);
        }
    }

    public void setCallback(BlogListCallback callback) {
        this.callback = callback;
    }
}
