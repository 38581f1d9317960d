package lib.app.ui.list.mine.album;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import lib.app.core.data.model.PhotoItem;

/**
 * A profile's album strip: one square picture per photo; an item without a url is the own
 * album's manage entry.
 */
public class PhotoAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_album_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        boolean manage = TextUtils.isEmpty(item.getUrl());
        helper.setGone(R.id.iv_photo, !manage).setGone(R.id.tv_manage, manage);
        if (!manage) ImageLoader2.load(item.getUrl(), helper.getView(R.id.iv_photo));
    }
}
