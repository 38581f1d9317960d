/*
 * Shows a TipsTextMsg as a middle item, since isMiddleItem returns true, falling back to the
 * unknown_tips_msg string resource when the attachment's text is null or empty.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.drarerix.sweetpp.R;

public class MsgViewHolderTipsText extends MsgViewHolderBase {

    public TextView notificationTextView;

    public MsgViewHolderTipsText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        String tips = context.getString(R.string.unknown_tips_msg);
        TipsTextMsg item = ((TipsTextMsg) message.getAttachment());
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the fallback
        // text.
        tips = TextUtils.isEmpty(item.msg) ? tips : item.msg;

        notificationTextView.setText(tips);
    }

    @Override
    public void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
