/*
 * Shows a RichTextMsg attachment as an emoji-aware, link-clickable text bubble. bindContentView
 * styles the text view for the message side, then sets its text and its click, long-click and link
 * handling. The bubble background comes from the UI kit options and is set on the text view
 * itself, while leftBackground and rightBackground return 0.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;
import lib.ui.widget.text.EmojiTextUtil;

public class MsgViewHolderRichText extends MsgViewHolderBase {
    public TextView bodyTextView;

    public MsgViewHolderRichText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Received messages get the left background with 15dp left and 10dp right padding; sent ones
     * get the right background with the padding mirrored. Text is black on both sides.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);

            bodyTextView.setPadding(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(8.0F));

        } else {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);

            bodyTextView.setPadding(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(8.0F));
        }

        bodyTextView.setTextColor(Color.BLACK);

    }

    @Override
    public void bindContentView() {
        layoutDirection();
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        RichTextMsg textMsg = (RichTextMsg) message.getAttachment();
        String msg = textMsg.msg;
        // Unlike the common text holder, no link color is passed here.
        bodyTextView.setText(EmojiTextUtil.buildEmojiText(NimUIKit.getContext(), msg, true));

        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());


        bodyTextView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
