package d.u.d.j.feed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;

import java.util.ArrayList;
import java.util.List;

import app.base.common.utils.ImageLoader2;

/**
 * A row of the community feed: author (its avatar opens the profile), time, text, its pictures
 * (a video shows as its author's picture with a play mark), a lock note while it is locked for me,
 * and the praise count (a tap praises). A tap on a picture opens the post like a tap on the row.
 */
public class FriendBlogAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public FriendBlogAdapter() {
        super(R.layout.item_friend_blog);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DynamicModel item) {
        ImageLoader2.loadHead(item.avatar, helper.getView(R.id.iv_head));
        List<String> pics = new ArrayList<>();
        if (item.pictures != null) pics.addAll(item.pictures);
        if (pics.isEmpty() && !TextUtils.isEmpty(item.videoUrl)) pics.add(item.avatar);
        RecyclerView rvPics = helper.getView(R.id.rv_pics);
        CommunityPicAdapter picAdapter = new CommunityPicAdapter(pics.size());
        rvPics.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, Math.min(3, pics.size()))));
        rvPics.setAdapter(picAdapter);
        picAdapter.updateData(item.videoUrl, pics);
        picAdapter.setOnItemClickListener((adapter, view, position) -> helper.itemView.performClick());
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_time, item.timeText)
                .setText(R.id.tv_content, item.description)
                .setGone(R.id.tv_content, !TextUtils.isEmpty(item.description))
                .setGone(R.id.rv_pics, !pics.isEmpty())
                .setGone(R.id.tv_lock, item.isLocked())
                .setText(R.id.tv_praise, (item.getPraiseState() == 1 ? "♥ " : "♡ ") + item.getPraiseCount())
                .addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.tv_praise);
    }
}
