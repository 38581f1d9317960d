/*
 * Renders the header of a user profile: ID, signature, labels, photo album, medals, VIP badge and
 * received-gift total. Construction inflates the layout into this view and fills the @BindView
 * fields through the generated binding, so the fields are usable only after initViews. updateInfo
 * stores the user ID and then runs one bind step per part of the user. A missing part leaves that
 * section as the layout or an earlier call set it. Click listeners reach the activity and user ID
 * through the static accessors at the end, reading them when the click happens.
 */
package com.drarerix.sweetpp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.mine.ManagePhotoActivity;
import com.drarerix.sweetpp.module.mine.PhotoViewActivity;

import app.data.FileDownloader;
import app.friend.ui.LabelInfoAdapter;
import app.friend.ui.item.MedalListAdapter;
import app.nav.Navigator;
import app.svga.cache.EntityCache;
import core.app.data.net.callback.ApiCallback2;
import app.base.common.utils.JsonUtils;
import lib.common.base.util.ScreenUtils;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import lib.app.core.data.model.AlbumInfo;
import app.config.data.model.CallInfo;
import lib.app.core.data.model.MedalGroup;
import app.config.data.entity.MedalInfo;
import app.config.data.entity.LabelInfo;
import app.config.data.entity.PageInfo;
import lib.app.core.data.model.PhotoItem;
import lib.app.core.data.model.UserInfo;
import lib.app.ui.list.mine.album.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoView extends FrameLayout{
    public Activity activity;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;
    @BindView(R.id.vip_bar)
    public LinearLayout vipBar;
    @BindView(R.id.tv_vip)
    public ImageView ivVip;
    @BindView(R.id.medal_title)
    public TextView medalTitle;
    @BindView(R.id.medal_subtitle)
    public TextView medalSubtitle;
    @BindView(R.id.rv_medals)
    public RecyclerView rvMedals;
    @BindView(R.id.ll_medal)
    public LinearLayout ll_medal;
    @BindView(R.id.rv_label)
    public RecyclerView rv_label;
    @BindView(R.id.tv_gift_sum)
    public TextView tvGiftSum;
    @BindView(R.id.ll_album)
    public LinearLayout ll_album;
    @BindView(R.id.tv_num_photo)
    public TextView tv_num_photo;
    @BindView(R.id.rv_photo)
    public RecyclerView rv_photo;
    @BindView(R.id.receive_gift_bar)
    public RelativeLayout receive_gift_bar;
    @BindView(R.id.receive_gift_view)
    public View receive_gift_view;
    @BindView(R.id.receive_gift_btview)
    public View receive_gift_btview;

    public String userId;


    public FriendInfoView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    private void initViews() {

        final View view = LayoutInflater.from(activity).inflate(R.layout.include_friend_head_bottom, this);
        // Inflating with this as root attaches the layout and returns this view, so both arguments
        // are the same object and the binding finds each field among its children.
        ButterKnife.bind(view, this);

        // With no cached items a fetch is started and its errors are ignored; bindVip reads the
        // same cache and skips the badge whenever its lookup finds nothing.
        if (EntityCache.getInstance().getItems() == null) {
            FileDownloader.fetchCurrentUser().subscribe(new ApiCallback2<CallInfo>() {

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    public void updateInfo(UserInfo user, boolean isMe) {
        // A null user shows a toast and leaves every field, including userId, as before.
        if (user == null) {
            ToastUtil.show("初始化信息出错，请返回重试");
            return;
        }

        // Stored before the bind steps; the medal click reads it later through getUserId, so it
        // reflects the latest call.
        userId = user.getUserId();
        tvId.setText(user.getDisplayId());

        tvSignature.setText(user.getSignature());

        bindLabels(user.getLabels());

        bindAlbum(user.getAlbum(), isMe);

        bindMedals(user.getMedalGroup());

        bindVip(user.getVipLevel());
    }

    private void bindAlbum(AlbumInfo albumInfo, boolean isMe) {
        if (albumInfo != null && albumInfo.getPhotos() != null ) {

            // The count is taken before the management item is added: three photos for the current
            // user show "3张" while the list holds four items.
            tv_num_photo.setText(String.format("%s张", albumInfo.getPhotos().size()));

            //自己的相册首项为管理入口
            if (isMe)
                albumInfo.getPhotos().add(0, new PhotoItem());

            // For the current user the inserted item keeps this list non-empty, so the album
            // section shows even with no photos.
            if (albumInfo.getPhotos().isEmpty()) {//是否有照片
                ll_album.setVisibility(GONE);
            } else {
                ll_album.setVisibility(VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_photo.setLayoutManager(layoutManager);

                PhotoAdapter adapter = new PhotoAdapter();
                adapter.setNewData(albumInfo.getPhotos());
                rv_photo.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                        // Built anew on each click, keeping only items with a non-empty URL, and
                        // passed on as JSON.
                        List<PhotoItem> photos = new ArrayList<>();

                        for (int i = 0; i < albumInfo.getPhotos().size(); i++) {
                            if (!TextUtils.isEmpty(albumInfo.getPhotos().get(i).getUrl()))
                                photos.add(albumInfo.getPhotos().get(i));
                        }


                        // Position 0 is the management entry only for the current user; for anyone
                        // else position 0 is a photo.
                        if (isMe && position == 0) {
                            // The profile shows the album as managed on its return.
                            ((FriendDetailsActivity) getActivity(FriendInfoView.this)).setNeedReload(true);
                            Navigator.openActivityWithExtra(getActivity(FriendInfoView.this), ManagePhotoActivity.class,
                                    "album_photo",
                                    JsonUtils.toJson(photos));
                        } else {

                            Intent intent = new Intent(getActivity(FriendInfoView.this), PhotoViewActivity.class);
                            intent.putExtra("type", 2);
                            // position is the tapped item's place in the adapter's full list.
                            intent.putExtra("position", position);
                            intent.putExtra("isMe", isMe);
                            intent.putExtra("dataList", JsonUtils.toJson(photos));

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity(FriendInfoView.this).startActivity(intent);
                        }
                    }
                });
            }

        }

    }

    private void bindLabels(List<LabelInfo> labels) {
        // Null or empty labels return before touching rv_label, so an earlier adapter stays in
        // place.
        if (labels == null || labels.isEmpty())
            return;


        GridLayoutManager layoutManager = new GridLayoutManager(activity,2);
        rv_label.setLayoutManager(layoutManager);

        rv_label.setLayoutManager(layoutManager);

        LabelInfoAdapter adapter = new LabelInfoAdapter();
        adapter.setNewData(labels);
        rv_label.setAdapter(adapter);
    }


    /**
     * Makes the three gift views visible and sets the text; FriendGiftView calls this only with a
     * non-zero total.
     */
    public void setGiftCount(String giftCount) {
        receive_gift_btview.setVisibility(View.VISIBLE);
        receive_gift_view.setVisibility(View.VISIBLE);
        receive_gift_bar.setVisibility(View.VISIBLE);
        tvGiftSum.setText(giftCount);
    }

    private void bindVip(int level) {
        // Level 0 hides the bar; other levels look up a cache entry named from the level, so 3
        // becomes "vip_3_big".
        if (level == 0){
            vipBar.setVisibility(View.GONE);
        }else {
            final PageInfo pageInfo = EntityCache.getInstance().findByNameInCache(String.format("vip_%s_big", level));
            // With no cached entry the method returns without touching vipBar's visibility.
            if (pageInfo == null) {

                return;
            }

            vipBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ivVip.getLayoutParams();
            // 70dp is kept whenever either dimension is zero, which also keeps the division below
            // from dividing by zero; a 100 by 20 image gives 100 * 14 / 20 = 70dp.
            float ratioWidth = 70f;
            if (pageInfo.getWidth() != 0 && pageInfo.getHeight() != 0) {
                //按14dp高度等比计算宽度
                ratioWidth = pageInfo.getWidth() * 14 / pageInfo.getHeight();
            }
            layoutParams.width = ScreenUtils.dp2px(ratioWidth);
            layoutParams.height = ScreenUtils.dp2px(14f);
            ImageLoader2.load(pageInfo.getUrl(), ivVip);
        }
    }

    private void bindMedals(final MedalGroup medalGroup) {
        // A null group returns before ll_medal is shown.
        if (medalGroup == null)
            return;

        ll_medal.setVisibility(View.VISIBLE);
        medalTitle.setText(medalGroup.getTitle());
        medalSubtitle.setText(medalGroup.getSubtitle());

        final List<MedalInfo> medalList = medalGroup.getMedals();

        // Title and subtitle are already set, so a group without medals still shows its header,
        // only without a grid.
        if (medalList == null || medalList.isEmpty())
            return;


        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        // Nested scrolling is off so the grid moves with the outer list when this view sits as
        // FriendGiftView's header.
        rvMedals.setNestedScrollingEnabled(false);
        rvMedals.setLayoutManager(gridLayoutManager);

        MedalListAdapter adapter = new MedalListAdapter();
        adapter.setNewData(medalList);

        rvMedals.setAdapter(adapter);
        rvMedals.setFocusable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every medal opens the same page; position is ignored and only the stored user ID
                // goes into the query.
                final String urlPath = "https://medals.example/user/medals.php?userid=" + getUserId(FriendInfoView.this);
                Navigator.openBrowser(getActivity(FriendInfoView.this), urlPath, medalGroup.getTitle(), true);
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners read the activity and user ID at click time.
     */
    public static Activity getActivity(FriendInfoView view) {
        return view.activity;
    }

    public static String getUserId(FriendInfoView view) {
        return view.userId;
    }


}
