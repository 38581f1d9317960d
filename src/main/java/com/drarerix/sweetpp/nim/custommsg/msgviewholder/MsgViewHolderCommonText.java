/*
 * Renders a CommonTextMsg attachment as an emoji-aware, link-clickable text bubble whose look
 * depends on a message type read from the attachment's ComMsgExtData. inflateContentView finds the
 * text view and resolves msgType on each call. The left and right background getters pick a
 * drawable from msgType and, as a side effect, set the text view's padding and text color, so they
 * rely on inflateContentView having set bodyTextView and msgType first. bindContentView fills the
 * text and wires click, long-click and link handling.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.drarerix.modellib.data.model.msg.ComMsgExtData;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;
import lib.ui.widget.text.EmojiTextUtil;

public class MsgViewHolderCommonText extends MsgViewHolderBase {
    public TextView bodyTextView;
    public CommonTextMsg textMsg;
    /**
     * Starting value only; inflateContentView resets it. "1" and any unrecognized value give the
     * plain bubble with black text.
     */
    public String msgType = "1";

    public MsgViewHolderCommonText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Maps msgType to the received-side drawable: "2" gives the barrage bubble, "3" the top bubble
     * with yellow text, and anything else, empty or null gives the white bubble with black text.
     * Padding is 15dp on the left and 10dp on the right, mirrored by getRightBg.
     */
    private int getLeftBg() {
        int leftBg = R.drawable.nim_message_left_white_bg;
        int color = Color.BLACK;
        if (!TextUtils.isEmpty(msgType)) {
            switch (msgType) {
                case "2"://弹幕
                    leftBg = R.drawable.bg_msg_barrage_left;
                    break;
                case "3":
                    leftBg = R.drawable.bg_msg_top_left;
                    color = ContextCompat.getColor(context, R.color.yellow_F0C987);
                    break;
            }
        }

        bodyTextView.setPadding(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(8.0F));
        bodyTextView.setTextColor(color);
        return leftBg;
    }

    private int getRightBg() {
        int rightBg;
        int color = Color.BLACK;
        // An empty or null type from getMsgType takes the blue bubble, the same as the default
        // branch below.
        if (TextUtils.isEmpty(msgType)) {
            rightBg = R.drawable.nim_message_right_blue_bg;
        } else {
            switch (msgType) {
                case "2"://弹幕
                    rightBg = R.drawable.bg_msg_barrage_right;
                    break;
                case "3":
                    rightBg = R.drawable.bg_msg_top_right;
                    color = ContextCompat.getColor(context, R.color.yellow_F0C987);
                    break;
                default:
                    rightBg = R.drawable.nim_message_right_blue_bg;
                    break;
            }
        }

        bodyTextView.setPadding(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(8.0F));
        bodyTextView.setTextColor(color);
        return rightBg;
    }

    @Override
    public void bindContentView() {
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        String msg = textMsg.msg;
        // The color argument is -1 (the ARGB value of Color.WHITE) for type "3" and Color.BLUE for
        // every other type, so the top style does not get blue on its yellow text.
        bodyTextView.setText(EmojiTextUtil.buildEmojiTextWithColor(NimUIKit.getContext(), msg, true, "3".equals(msgType) ? -1 : Color.BLUE));

        // LinkMovementMethod lets taps on link spans in the built text reach those spans instead
        // of being ignored by a plain TextView.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        bodyTextView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        textMsg = (CommonTextMsg) message.getAttachment();
        // If datas is null or not a ComMsgExtData, msgType falls back to "1".
        msgType = "1";
        Object datas = textMsg.datas;
        if (datas != null) {
            if (datas instanceof ComMsgExtData) {
                ComMsgExtData extData = (ComMsgExtData) datas;
                msgType = extData.getMsgType();
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public int leftBackground() {
        return getLeftBg();
    }

    @Override
    public int rightBackground() {
        return getRightBg();
    }
}
