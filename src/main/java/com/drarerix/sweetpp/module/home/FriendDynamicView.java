/*
 * Shows a user's dynamics in a two-column grid inside a FrameLayout and opens screens when items
 * are tapped. The constructor inflates the layout into this view, binds rvDynamic and sets up the
 * adapter, so setData and removeItem can be called right after construction. setData can insert a
 * placeholder header item at index 0, stamps each item with the owner's id, avatar and nickname,
 * and hands the list to the adapter. hasHeader records that choice so that removeItem and
 * loadDynamicDetail shift caller positions by one. Tapping the header requests a permission and
 * opens video recording; tapping another item opens BlogDetailActivity with that item as JSON.
 */
package com.drarerix.sweetpp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.blogs.BlogDetailActivity;
import com.drarerix.sweetpp.module.dynamic.DynamicDetailActivity;

import app.base.lib.utils.PermissionHelper;
import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;
import lib.app.data.api.DynamicRepository;
import lib.app.core.data.model.UserInfo;
import app.config.data.model.blog.BlogClickEvent;
import core.app.data.net.callback.ApiCallback2;
import app.nav.Navigator;
import lib.app.ui.module.dynamic.adapter.DynamicGridAdapter;
import d.u.d.j.widget.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicView extends FrameLayout {

    /**
     * Hosting activity, used for inflation, for starting activities and for permission requests.
     */
    public Activity activity;
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    public FriendDynamicView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initRecyclerView();
    }

    public List<DynamicModel> dynamics;
    public DynamicGridAdapter adapter;

    /**
     * 初始化动态视频列表view
     */
    private void initRecyclerView() {

        View view = LayoutInflater.from(activity).inflate(R.layout.include_friend_dynamic, this);
        // Binding must follow inflation because rvDynamic is null until ButterKnife sets it, and
        // the lines below dereference it.
        ButterKnife.bind(view, this);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // The same 2dp gap, converted to pixels, is passed for both spacing arguments.
        rvDynamic.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(2.0F), ScreenUtils.dp2px(2.0F)));
        rvDynamic.setLayoutManager(layoutManager);
        rvDynamic.setFocusable(false);
        adapter = new DynamicGridAdapter();
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null));
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicModel item = (DynamicModel) adapter.getItem(position);
                // A null item, such as from a click position past the data, is ignored.
                if (item == null) return;
                if (item.isHeader()) {//打开发布状态直播
                    openLiveVideo();
                } else {
                    List<DynamicModel> list = new ArrayList<>();
                    list.addAll(adapter.getData());
                    if (list.size() > 1 && list.get(0).isHeader())
                        list.remove(0);
                    //跳转详情
                    Intent intent = new Intent(activity, BlogDetailActivity.class);
                    // Only the tapped item is serialized with Gson and sent under the "data" key;
                    // the receiving activity must parse the same DynamicModel shape.
                    intent.putExtra("data", new com.google.gson.Gson().toJson(item));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * True when setData last ran with a header requested: adapter index 0 is then the placeholder,
     * and real item i sits at adapter index i + 1.
     */
    public boolean hasHeader;

    /**
     * 更新标识符和设置数据
     */
    public void setData(UserInfo userInfo, boolean hasHeader) {
        // With no user or no dynamic list, the call returns before touching hasHeader or the
        // adapter, so the grid keeps what it showed before.
        if (userInfo == null || userInfo.getDynamicInfo() == null || userInfo.getDynamicInfo().getDynamicList() == null) {
            return;
        }
        dynamics = userInfo.getDynamicInfo().getDynamicList();
        if (dynamics == null)
            dynamics = new ArrayList<>();
        this.hasHeader = hasHeader;
        //添加header标识
        if (hasHeader && (dynamics.isEmpty() || dynamics.get(0).isHeader() == false)) {
            // The placeholder is a fresh model with only the header flag set; the loop below also
            // stamps it with the owner fields.
            DynamicModel headerModel = new DynamicModel();
            headerModel.setHeader(true);
            dynamics.add(0, headerModel);
        }
        if (dynamics != null && !dynamics.isEmpty()) {
            for (int i = 0; i < dynamics.size(); i++) {
                dynamics.get(i).setUserId(userInfo.getUserId());
                dynamics.get(i).setAvatar(userInfo.getAvatar());
                dynamics.get(i).setNickname(userInfo.getNickname());
            }
            rvDynamic.setVisibility(View.VISIBLE);
        }
        // An empty list replaces earlier items too, so the empty hint shows.
        adapter.setNewData(dynamics);
    }

    /**
     * 移除对应位置的数据
     */
    public void removeItem(int position) {
        // Positions are counted without the header. With hasHeader true, position 0 removes
        // adapter index 1, the first real item; a negative or out-of-range position is ignored.
        if (adapter != null && position >= 0) {
            List<DynamicModel> mData = adapter.getData();
            if (hasHeader)
                position = position + 1;
            if (mData != null && position < mData.size()) {
                mData.remove(position);
                // The item was removed from the adapter's list directly, so the whole grid is
                // redrawn.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 打开发布状态
     */
    private void openLiveVideo() {
        // The recorder opens only from the success callback of the permission request.
        PermissionHelper.request(activity, activity.getString(R.string.live_video_target),
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestSuccess() {
                        Navigator.openVideoRecordWithType(activity, Navigator.JUMP_TAG_RECORD, 2);
                    }
                });
    }

    // 加载动态详情，更新列表中对应的数据后打开详情页
    private void loadDynamicDetail(List<DynamicModel> list, int position) {
        // position indexes list, which has no header, while the adapter writes below add one when
        // hasHeader is set; for example, with a header, list position 2 updates adapter index 3.
        DynamicRepository.getDynamicDetail(list.get(position).getDynamicId())
                .subscribe(new ApiCallback2<BlogClickEvent>() {
                    @Override
                    public void onSuccess(BlogClickEvent blogClickEvent) {
                        super.onSuccess(blogClickEvent);
                        if (blogClickEvent != null && blogClickEvent.dynamicModel != null && adapter != null) {
                            DynamicModel dynamicModel = blogClickEvent.dynamicModel;
                            // The fetched model replaces the stale one both in the adapter, which
                            // redraws only that cell, and in list, so the detail screen receives
                            // the fresh copy.
                            adapter.getData().set(hasHeader ? position + 1 : position, dynamicModel);
                            adapter.notifyItemChanged(hasHeader ? position + 1 : position);
                            list.set(position, dynamicModel);
                            //打开页面
                            Intent intent = new Intent(activity, DynamicDetailActivity.class);
                            intent.putExtra("data", new com.google.gson.Gson().toJson(list));
                            intent.putExtra("position", position);
                            // The whole list goes as JSON with the tapped position, and request
                            // code 101 lets the activity recognize the result when the detail
                            // screen returns.
                            activity.startActivityForResult(intent, 101);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An empty error message is replaced with a fixed prompt.
                        ToastUtil.show(TextUtils.isEmpty(errorMsg) ? "查看该详情失败，请刷新列表" : errorMsg);
                    }
                });
    }
}
