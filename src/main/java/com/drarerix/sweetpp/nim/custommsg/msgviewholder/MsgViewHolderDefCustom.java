/*
 * Renders a custom message type that has no holder of its own. It uses the text bubble layout and
 * shows a fixed notice in place of the message body.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.widget.TextView;

import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A custom message this version cannot show: a bubble saying so.
 */
public class MsgViewHolderDefCustom extends MsgViewHolderBase {
    public TextView bodyTextView;

    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        // The body view is looked up in the text layout named by getContentResId, so the id must
        // exist in that layout.
        bodyTextView = (TextView) view.findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        // The message content is never read, so every such message shows the same string.
        bodyTextView.setText(R.string.unknown_custom_msg);
    }
}
