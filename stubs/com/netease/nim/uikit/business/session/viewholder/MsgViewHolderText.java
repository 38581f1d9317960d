package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** Stand-in for the UIKit's text cell; also shows messages no registered holder takes. */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView body;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        body = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        String text = message.getContent();
        // Unlike the UIKit's text cell, which turns emoji codes into images through MoonUtil, this
        // one sets the plain text, and an empty or null text shows the unknown-message string.
        body.setText(TextUtils.isEmpty(text) ? context.getString(R.string.nim_unknown_message) : text);
        body.setOnLongClickListener(longClickListener);
    }
}
