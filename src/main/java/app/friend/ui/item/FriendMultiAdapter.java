/*
 * Binds friend-list rows of three view types, where FriendItem.type 0, 1 and 2 each pick their own
 * layout, and every row is filled by bindUser from the item's FollowListItem user. Type 1 rows get
 * the large image height, tag icons and a city view that hides when empty. Other types get the
 * small height, no tags and getCityText() for the city. Both heights are converted from dp once,
 * when the adapter is built, and the video view's tag carries the row's video URL for code outside
 * the adapter to read.
 */
package app.friend.ui.item;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import lib.common.base.util.ScreenUtils;
import app.config.data.entity.FollowListItem;
import app.config.data.entity.PageInfo;
import app.config.data.entity.list.FriendItem;
import app.friend.ui.FriendListCallback;

import java.util.List;

public class FriendMultiAdapter extends BaseMultiItemQuickAdapter<FriendItem, BaseViewHolder> {

    /**
     * 74 dp and 250 dp converted to pixels; bindUser sizes the avatar, cover and video view with
     * one of them.
     */
    public int smallImageHeight = ScreenUtils.dp2px(74);
    public int largeImageHeight = ScreenUtils.dp2px(250);
    public FriendListCallback listener;

    public FriendMultiAdapter(List<FriendItem> data) {
        super(data);
        // The type passed to addItemType must match FriendItem.type; convert passes the same type
        // on to bindUser for sizing.
        addItemType(0, R.layout.header_friend_list_banner_image);
        addItemType(1, R.layout.list_item_friend_1);
        addItemType(2, R.layout.list_item_friend_2);
    }

    public void setListener(FriendListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, FriendItem item) {
        bindUser(helper, item.user, item.type);
    }

    private void bindUser(BaseViewHolder helper, FollowListItem item, int type) {
        // Type 1 uses the 250 dp height; every other type, including 0, uses 74 dp.
        int imageSize = type == 1 ? largeImageHeight : smallImageHeight;


        // A null or empty prize is shown as empty text; gender 1 picks the male age background and
        // any other value the female one.
        helper.setText(com.drarerix.record.R.id.tv_name, item.getNickname())
                .setText(R.id.tv_age, item.getAge() + "")
                .setBackgroundRes(R.id.tv_age, item.getGender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age)
                .setText(R.id.tv_prize, item.getPrize() == null || item.getPrize().equals("") ? "" : item.getPrize())
                .setText(R.id.tv_signature, item.getSignature());
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(item.getGender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);


        TextView tvSignature = helper.getView(R.id.tv_signature);
        tvSignature.setVisibility(TextUtils.isEmpty(item.getSignature()) ? View.GONE : View.VISIBLE);
        LinearLayout llTags = helper.getView(R.id.ll_tags);
        // Rows are recycled, so tag icons from an earlier bind are removed before new ones are
        // added.
        llTags.removeAllViews();
        // Tags are shown only for type 1 rows whose tag list is non-empty.
        if (item.getTags() == null || item.getTags().isEmpty() || type != 1) {
            llTags.setVisibility(View.GONE);
        } else {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0; i < item.getTags().size(); i++) {
                PageInfo entity = item.getTags().get(i);
                // Null entries in the tag list are skipped.
                if (entity != null) {
                    ImageView imageView = new ImageView(mContext);
                    // Each tag is 14 dp tall and its width keeps the icon's aspect ratio: width 60
                    // and height 30 give 14 * 60 / 30 = 28 dp. When either dimension is 0, the
                    // width falls back to 70 dp.
                    float imgW = 70;
                    if (entity.getWidth() != 0 && entity.getHeight() != 0)
                        imgW = 14 * entity.getWidth() / entity.getHeight();
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgW, dm);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    int marginTop = type == 1 ? ScreenUtils.dp2px(5) : 0;
                    layoutParams.topMargin = marginTop;
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader2.load(entity.getIcon(), imageView);
                    llTags.addView(imageView);
                }
            }
            llTags.setVisibility(View.VISIBLE);
        }
        // The ll_tags_name container is emptied on every bind and nothing is added back to it
        // here.
        helper.<LinearLayout>getView(R.id.ll_tags_name).removeAllViews();


        ImageView headView = helper.getView(com.drarerix.record.R.id.iv_head);
        // The avatar, cover and video view all get the same height, so they line up in the row.
        headView.getLayoutParams().height = imageSize;

        Log.d("setPhotoFast", "setPhotoFastadpter:" + item.getAvatar() + "                 ,name========" + item.getNickname() + "ID=====" + item.getUserId());
        // The avatar is requested at 720 x 720 whatever the displayed height.
        ImageLoader2.loadWithSize(item.getAvatar(), headView, 720, 720);

        View viewCover = helper.getView(R.id.v_cover);
        viewCover.getLayoutParams().height = imageSize;
        View videoView = helper.getView(R.id.videoView);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // The video view becomes a square with sides of imageSize; layoutParams is the same object
        // that getLayoutParams() returns here.
        videoView.getLayoutParams().width = imageSize;
        layoutParams.height = imageSize;
        // A type 1 row without a URL gets a null tag, while other types store getVideoUrl() as is,
        // which may itself be empty.
        if (type == 1 && TextUtils.isEmpty(item.getVideoUrl())) {
            videoView.setTag(null);
        } else {
            videoView.setTag(item.getVideoUrl());
        }
        // Type 1 shows the raw city and hides the view when it is empty, leaving the old text in
        // the hidden view; other types set getCityText() without changing visibility.
        if (type == 1) {
            if (!TextUtils.isEmpty(item.getCity())) {
                helper.setText(R.id.tv_city, item.getCity());
            }
            helper.setGone(R.id.tv_city, !TextUtils.isEmpty(item.getCity()));
        } else {
            helper.setText(R.id.tv_city, item.getCityText());
        }

    }

}
