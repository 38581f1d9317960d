/*
 * Frame view, hosted in an Activity, that lists one user's blog posts and lets the viewer praise
 * or open them. showBlogs fills the list from a UserInfo and copies the owner's id, nickname and
 * avatar onto each post. init must run first, since it creates the adapter and the empty-hint text
 * that showBlogs uses. A praise tap goes to FriendBlogPresenter, and removeItem marks the row
 * praised. A row tap also goes to the presenter, and updateItem opens the detail screen for a
 * result, which the host passes back through handleActivityResult.
 */
package com.drarerix.sweetpp.module.blogs;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;

import app.base.common.utils.JsonUtils;
import app.base.common.util.ToastUtil;
import lib.app.core.data.model.UserInfo;
import app.config.data.model.blog.BlogClickEvent;
import app.nav.Navigator;
import d.u.d.j.feed.FriendBlogAdapter;
import app.main.ui.mvp.presenter.FriendBlogPresenter;
import app.ui.view.DynamicView;

import io.realm.RealmList;

import java.util.List;

/**
 * 动-动态
 */
public class FriendBlogView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, DynamicView {
    public Activity activity;

    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;
    public FriendBlogAdapter adapter;
    public FriendBlogPresenter presenter;
    public TextView emptyText;

    public FriendBlogView(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public int getViewId() {
        return R.layout.include_friend_dynamic;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showProgress(int loadProgress) {
        
    }

    /**
     * UserInfo 如果是"我"的页面的话
     *
     * @param isMine
     */
    public void showBlogs(UserInfo data, boolean isMine) {
        // The empty hint is set even when no posts follow; it names the viewer as "你" on their own
        // page and as "TA" otherwise.
        emptyText.setText(String.format("%s还没有可查看的内容哦~", isMine ? "你" : "TA"));
        // A null UserInfo, a null blog section or list, or an empty list leaves the adapter as it
        // was.
        if (data != null && data.getBlogs() != null) {
            if (data.getBlogs().getList() != null) {
                List<DynamicModel> items = data.getBlogs().getList();
                if (!items.isEmpty()) {
                    // Every post takes the owner's id, nickname and avatar from the UserInfo.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setUserId(data.getUserId());
                        items.get(i).setNickname(data.getNickname());
                        items.get(i).setAvatar(data.getAvatar());
                    }
                    rvDynamic.setVisibility(View.VISIBLE);
                    adapter.setNewData(items);
                }
            }
        }
    }

    @Override
    public void showDynamics(RealmList<DynamicModel> page) {
    }

    @Override
    public void removeItem(int position) {
        // Marks the row at position as praised: a count of 4 becomes 5, the praised flag is set to
        // 1, and only that row is redrawn.
        DynamicModel bean = adapter.getItem(position);
        if (bean == null)
            return;
        bean.setPraiseCount(bean.getPraiseCount() + 1);
        bean.setPraised(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void init() {
        super.init();
        rvDynamic.setLayoutManager(new LinearLayoutManager(activity));
        // The RecyclerView is made non-focusable so that it does not take focus.
        rvDynamic.setFocusable(false);
        ((SimpleItemAnimator) rvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new FriendBlogAdapter();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        emptyText = view.findViewById(R.id.tv_empty);
        adapter.setEmptyView(view);
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The presenter is created last, after the adapter and its listeners are in place.
        presenter = new FriendBlogPresenter(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicModel bean = (DynamicModel) adapter.getItem(position);
        if (bean == null)
            return;
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_praise:
                // A post whose praised flag is already 1 sends no second request.
                if (1 == bean.getIsPraised()) {
                    return;
                }
                presenter.praise(bean.getId(), position);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        DynamicModel bean = (DynamicModel) adapter.getItem(position);
        if (bean == null)
            return;
        presenter.openDetail(bean.getId(), position);
    }

    @Override
    public void showToast2(String message) {
    }

    @Override
    public void updateItem(BlogClickEvent model, int position) {
        // The model's data is serialized to JSON and passed to the detail screen through the host
        // activity, together with the row position.
        Navigator.openBlogDetailForResult(activity, JsonUtils.toJson(model.data), position);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is handled, and a result with no Intent is ignored.
        if (requestCode == 101) {
            if (null == data) {
                return;
            }
            // The default of -1 makes a missing "from_tag" fail the range check below. Example:
            // with 5 rows, positions 0 to 4 pass and 5 is ignored.
            int position = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            if (position >= 0 && adapter != null && adapter.getData().size() > position) {
                if ("blog_delete".equals(type)) { // 删除 更新UI
                    // The item is removed straight from the data list, so the whole list is
                    // refreshed with notifyDataSetChanged.
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Any other result is read as the updated post in JSON and replaces the row; if it
                // yields null, the row is left unchanged.
                DynamicModel model = JsonUtils.fromJson(data.getStringExtra("data"), DynamicModel.class);
                if (model != null) {
                    adapter.setData(position, model);
                }
            }
        }
    }

    /**
     * The host calls this to tear down the view and detach it from the presenter.
     */
    public void release() {
        destroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
