/*
 * Renders a GiftChatMsg as a bubble with the gift icon, a name-and-count line, the recipient's
 * avatar and a title naming who received it. bindContentView first sets direction, background and
 * padding on the content container, then reads the GiftInfo and fills the views; a missing
 * attachment, info or gift leaves only that styling applied. initGiftInfoView picks which of the
 * paired left and right image views are visible from whether the message was received.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.data.model.gift.GiftInfo;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;
import app.base.common.utils.ImageLoader2;
import app.base.core.util.image.ImageTransform;

public class MsgViewHolderGift extends MsgViewHolderBase {
    public TextView titleTextView;
    public TextView giftNumTextView;

    public ImageView giftLeft;
    public ImageView userLeft;
    public ImageView giftRight;
    public ImageView userRight;


    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * For a received message the gift icon shows on the left and the avatar on the right; for a
     * sent one the two swap. An empty avatar hides the avatar view rather than loading into it.
     */
    private void initGiftInfoView(String icon, String avatar) {
        SessionTypeEnum sessionType = message.getSessionType();
        boolean isTeam = sessionType == SessionTypeEnum.Team;
        ImageView shownGift = isReceivedMessage() ? giftLeft : giftRight;
        ImageView hiddenGift = !isReceivedMessage() ? giftLeft : giftRight;
        shownGift.setVisibility(View.VISIBLE);
        hiddenGift.setVisibility(View.GONE);

        ImageView shownUser = !isReceivedMessage() ? userLeft : userRight;
        ImageView hiddenUser = isReceivedMessage() ? userLeft : userRight;
        shownUser.setVisibility(View.VISIBLE);
        hiddenUser.setVisibility(View.GONE);

        ImageLoader2.load(icon, shownGift);
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader2.loadWithTransform(avatar, shownUser, new ImageTransform(5));
        } else {
            shownUser.setVisibility(View.GONE);
        }
    }

    private void layoutDirection() {
        if (isReceivedMessage()) {
            // Received bubbles lay out left to right with the left background from the UI kit
            // options; sent ones switch the container to right-to-left so its children appear
            // mirrored, and use the right background.
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_LTR);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);

            // 15dp of padding sits on the left for received bubbles and on the right for sent
            // ones, with 10dp on the other side.
            contentContainer.setPadding(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(8.0F));
        } else {
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_RTL);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);

            contentContainer.setPadding(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(8.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(8.0F));
        }

        titleTextView.setTextColor(Color.BLACK);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        GiftChatMsg giftChatMsg = (GiftChatMsg) message.getAttachment();
        if (giftChatMsg == null) return;
        GiftInfo info = giftChatMsg.info;
        if (info == null || info.gift == null) return;

        String giftName = info.gift.getGiftName();
        String icon = info.gift.getSrc();
        int sum = info.count;
        // For example, a gift named "Rose" with count 3 shows "Rose X 3".
        giftNumTextView.setText(String.format("%s X %s", giftName, sum));

        MsgUserInfo to = info.toUserInfo;

        // A null recipient passes an empty avatar, which hides the avatar view.
        initGiftInfoView(icon, to == null ? "" : to.avatar);

        if (to == null) {
            titleTextView.setText("送出礼物");
        } else {
            String toName = to.nickname;
            // With more than one recipient the first recipient's nickname is followed by the total
            // count, so three users give the nickname plus 3.
            if (info.toUsers.size() > 1) {
                toName = String.format("%s等共%s人", toName, info.toUsers.size());
            }
            titleTextView.setText(String.format("送给 %s", toName));
        }

    }

    @Override
    public void inflateContentView() {
        titleTextView = (TextView) findViewById(R.id.tv_title);
        giftNumTextView = (TextView) findViewById(R.id.tv_gift_sum);
        giftLeft = (ImageView) findViewById(R.id.iv_gift_left);
        userLeft = (ImageView) findViewById(R.id.iv_user_left);
        giftRight = (ImageView) findViewById(R.id.iv_gift_right);
        userRight = (ImageView) findViewById(R.id.iv_user_right);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    public int leftBackground() {
        // Returns 0 on both sides; the bubble background is set on the container in
        // layoutDirection instead.
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
