/*
 * Shows a post's pictures as rounded thumbnails of one fixed size, computed from the screen width
 * and the picture count given at construction. Every cell gets a play marker when the post has a
 * video. updateData swaps the video URL and the pictures together but keeps the cell size computed
 * at construction.
 */
package d.u.d.j.feed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.core.AppContext;
import lib.common.base.util.ScreenUtils;
import app.base.common.utils.ImageLoader2;
import app.base.core.util.image.ImageTransform;

import io.realm.RealmList;

import java.util.List;

public class CommunityPicAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    public int itemWidth;
    public int itemHeight;
    public String videoUrl;

    /**
     * pageData is handed to the base adapter as its data list.
     */
    public CommunityPicAdapter(String videoUrl, int picSize, RealmList<String> pageData) {
        super(R.layout.item_community_pic, pageData);
        this.videoUrl = videoUrl;
        computeItemSize(picSize);
    }

    public CommunityPicAdapter(int picSize) {
        super(R.layout.item_community_pic);
        this.computeItemSize(picSize);
    }

    /**
     * For two or more pictures the width is the screen width minus 5 dp gaps between cells and 72
     * dp of margins, split evenly, and cells are square. For example, with a 1080 px screen where
     * 5 dp is 15 px and 72 dp is 216 px, 3 pictures give (1080 - 30 - 216) / 3 = 278 px. A count
     * of 1 or less takes the else branch, avoiding division by zero, and gives 540 by 756.
     */
    private void computeItemSize(int picSize) {
        if (picSize > 1) {
            itemWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(AppContext.getContext(), 5.0F) * (picSize - 1) - ScreenUtils.dp2px(AppContext.getContext(), 72.0F)) / picSize;
            itemHeight = itemWidth;
        } else {
            itemWidth = (int) (ScreenUtils.screenWidth * 0.5f);
            itemHeight = (int) (itemWidth * 1.4f);
        }
    }

    /**
     * The cell size is not recomputed, so a picture count different from the construction value
     * keeps the old sizing.
     */
    public void updateData(String videoUrl, List<String> pics) {
        this.videoUrl = videoUrl;
        setNewData(pics);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // New layout params on every bind force the computed size over whatever the layout
        // declares.
        ivPic.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        ImageLoader2.loadImage(item, ivPic, ImageView.ScaleType.CENTER_CROP,
                new ImageTransform(5), 0, com.jpushlib.R.drawable.common_bg_gray_round_sp);
        // The same videoUrl applies to every cell, so all thumbnails show or hide the play marker
        // together.
        helper.setGone(com.drarerix.record.R.id.iv_play, !TextUtils.isEmpty(videoUrl));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
