package lib.app.ui.list.mine.album;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import lib.app.core.data.model.PhotoItem;

/**
 * A profile's album strip: one square picture per photo.
 */
public class PhotoAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_album_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        ImageLoader2.load(item.getUrl(), helper.getView(R.id.iv_photo));
    }
}
