/*
 * Renders a sticker message in the sticker layout by setting one bundled drawable on its image
 * view.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.widget.ImageView;

import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A sticker message: the sticker picture without a bubble.
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {
    public ImageView stickerView;

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    public void inflateContentView() {
        // The image view is looked up in the layout named by getContentResId, so the id must exist
        // in that layout.
        stickerView = (ImageView) view.findViewById(R.id.nim_message_item_sticker_image);
    }

    @Override
    public void bindContentView() {
        // The message's own data is not read, so every sticker message shows this same drawable.
        stickerView.setImageResource(R.drawable.nav_sticker);
    }
}
