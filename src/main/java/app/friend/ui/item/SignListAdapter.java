/*
 * Binds FriendItem users into item_sign cards showing name, signature, age badge, avatar, the
 * first praise-tag icon and an optional video. Each bind releases the recycled CardVideoView
 * before giving it the new URL and hides the play button. The sound icon follows the shared
 * SignFragment.soundEnabled flag. Taps on the video, play, sgin_nolike, sound and data views are
 * passed to the adapter's child click listener, so the host tells them apart by view id.
 */
package app.friend.ui.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.home.SignFragment;
import com.drarerix.sweetpp.mvideoplayer.CardVideoView;

import common.lib.util.image.ImageHelper;
import app.config.data.entity.list.FriendItem;

public class SignListAdapter extends BaseQuickAdapter<FriendItem, BaseViewHolder> {

    public SignListAdapter() {
        super(R.layout.item_sign);
    }


    @Override
    public void convert(BaseViewHolder helper, FriendItem item) {
        // The sound toggle and video view are visible only when the user has a video URL;
        // setVisible switches between VISIBLE and INVISIBLE, so they keep their space.
        helper.setText(R.id.sgin_name, item.user.getNickname())
                .setText(R.id.sign_description, item.user.getSignature())
                .setVisible(R.id.sgin_sound, !TextUtils.isEmpty(item.user.getVideoUrl()))//对视频做隐藏处理
                .setVisible(R.id.sgin_videoView, !TextUtils.isEmpty(item.user.getVideoUrl()))
                .setText(R.id.sgin_age, String.valueOf(item.user.getAge()))
                .setBackgroundRes(R.id.sgin_age, item.user.getGender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        ImageView pic = helper.getView(R.id.sgin_pic);
        TextView age = helper.getView(R.id.sgin_age);
        ImageView play = helper.getView(R.id.sgin_play);
        ImageView sound = helper.getView(R.id.sgin_sound);
        ImageView like = helper.getView(R.id.sign_praises);
        // Raising play above its siblings keeps it drawn over the video view.
        play.bringToFront();
        CardVideoView videoView = helper.getView(R.id.sgin_videoView);
        videoView.release();//先把视频控件销毁
        // The play button starts hidden on every bind, whatever state the recycled view was in.
        if (play.getVisibility() == View.VISIBLE) {
            play.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.user.getVideoUrl())) {
            // With no URL, the released view is left without a source.
            videoView.setVideoUrl(item.user.getVideoUrl(), true);
        }
        // getPraiseTags must be non-null. Only the first tag's icon is shown; an empty list clears
        // the icon a recycled row may still show.
        if (item.user.getPraiseTags().size() != 0) {
            ImageHelper.loadWithScaleType(item.user.getPraiseTags().get(0).getIcon(), like, ImageView.ScaleType.CENTER_INSIDE);
        } else {
            Glide.with(like).clear(like);
        }

        ImageHelper.loadWithScaleType(item.user.getAvatar(), pic, ImageView.ScaleType.CENTER_INSIDE);
        // Every row reads the same static flag, so a change to it shows only on rows that are
        // bound again.
        sound.setImageResource(SignFragment.soundEnabled ?
                R.mipmap.sign_sound_checked : R.mipmap.sign_sound_unchecked);
        age.setCompoundDrawablesWithIntrinsicBounds(item.user.getGender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        // Registering these ids lets the adapter's OnItemChildClickListener receive taps on them.
        helper.addOnClickListener(R.id.sgin_videoView);
        helper.addOnClickListener(R.id.sgin_play);
        helper.addOnClickListener(R.id.sgin_nolike);
        helper.addOnClickListener(R.id.sgin_sound);
        helper.addOnClickListener(R.id.sgin_data);
    }
}
