/*
 * Shows a paged list of blog notification items with pull-to-refresh and load-more, driven by
 * BlogNewsPresenter. onRefresh and onLoadMoreRequested both call presenter.loadBlogs with the
 * shared offset, and the view callbacks showMessages and showStatus branch on that offset to tell
 * a first page from a later one. Tapping a row hands the blog id and position to the presenter,
 * and addItem then opens the blog detail screen for a result. Tapping an avatar opens that user's
 * profile. init must run with the bound views in place, since it builds the presenter and adapter
 * before its closing onRefresh uses them.
 */
package com.drarerix.sweetpp.module.blogs;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.common.utils.JsonUtils;
import app.base.common.util.ToastUtil;
import app.config.data.model.blog.BlogClickEvent;
import app.config.data.model.blog.BlogNewsItem;
import app.nav.Navigator;
import d.u.d.j.feed.BlogNewsAdapter;
import app.main.ui.mvp.presenter.BlogNewsPresenter;
import app.ui.view.ChatItemView;

import java.util.List;

/**
 * 动态消息
 */
public class BlogNewsActivity extends BaseActivity implements ChatItemView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    public BlogNewsAdapter adapter;
    public BlogNewsPresenter presenter;

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showProgress(int loadProgress) {
        
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_news;
    }

    /**
     * Start index of the next page to request. Pages are 20 items, so this is 0, 20, 40 and so on.
     * It goes back to 0 on refresh and grows by 20 after every response but a null later page.
     */
    public int offset;

    /**
     * Offset 0 means a refresh, so the spinner stops and the list is replaced. A later page is
     * appended, and a page of fewer than 20 items ends load-more. Example: after a refresh the
     * offset is 20; a full page of 20 brings it to 40, then a page of 7 calls loadMoreEnd and
     * still moves the offset to 60.
     */
    @Override
    public void showMessages(List<BlogNewsItem> messages) {
        rv_list.setVisibility(View.VISIBLE);
        if (offset == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(messages);
        } else {
            if (messages != null) {
                if (messages.size() < 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(messages);
            } else {
                // A null list on a later page counts as a failed load-more, retried at the same
                // offset.
                adapter.loadMoreFail();
                return;
            }
        }
        // This runs after every response but a null later page.
        offset += 20;
    }

    @Override
    public void showStatus(String status) {
        // Returns early so that no view is touched once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        rv_list.setVisibility(View.VISIBLE);
        ToastUtil.show(status);
        // The offset is left unchanged, so a pull-to-refresh or a load-more retry asks for the
        // same page again.
        if (offset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void init() {
        presenter = new BlogNewsPresenter(this);
        adapter = new BlogNewsAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // The adapter shows this hint when it holds no items, such as after a refresh returns an
        // empty list.
        View view = getLayoutInflater().inflate(R.layout.view_empty_hint, null);
        ((TextView) view.findViewById(R.id.tv_empty)).setText("您还没有新的消息哦");
        adapter.setEmptyView(view);
        // Called last because it needs presenter, adapter and refreshLayout already set up.
        onRefresh();
    }

    @Override
    public void initView() {
        setBack();
        setTitle("互动提醒");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap that DoubleUtils reports as a fast double click is dropped, so one tap opens one
        // screen.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        BlogNewsItem bean = (BlogNewsItem) adapter.getItem(position);
        if (bean == null)
            return;
        switch (view.getId()) {
            case R.id.iv_head:
                Navigator.openFriendDetails(this, bean.userId);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        BlogNewsItem bean = (BlogNewsItem) adapter.getItem(position);
        if (bean == null)
            return;
        // Opening is left to the presenter, keyed by blog id and row position.
        presenter.openItem(bean.blogId, position);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadBlogs(offset);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        refreshLayout.setRefreshing(true);
        presenter.loadBlogs(offset);
    }

    @Override
    public void addItem(BlogClickEvent model, int position) {
        // The event's data is serialized to JSON for the detail screen, and the row position goes
        // with it.
        Navigator.openBlogDetailForResult(this, JsonUtils.toJson(model.data), position);
    }
}
