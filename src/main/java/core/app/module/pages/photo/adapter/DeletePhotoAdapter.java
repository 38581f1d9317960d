/*
 * Binds each PhotoItem of an album to one page of a pager-style list, loading the photo's URL into
 * the page's image view.
 */
package core.app.module.pages.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import lib.app.core.data.model.PhotoItem;

/**
 * One album photo per page of the delete-photo pager.
 */
public class DeletePhotoAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

    public DeletePhotoAdapter() {
        super(R.layout.item_photo_page);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        // Every bind loads from the item's URL again, so a reused page shows the photo it now
        // holds.
        ImageLoader2.loadImage(item.getUrl(), helper.getView(R.id.iv_photo));
    }
}
