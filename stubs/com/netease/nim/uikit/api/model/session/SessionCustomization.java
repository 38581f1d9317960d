package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drarerix.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

import java.util.List;

/** Stand-in for the UIKit's (customised) session settings: the session screen's extra buttons. */
public class SessionCustomization {
    public List<?> actions;
    public GiftButtonClickListener onSendGiftButtonClickListener;
    public ExtraButtonClickListener onVideoCallButtonClickListener;

    /** The gift button: the session's account, and the gift, user info and shop listener it opens with. */
    public interface GiftButtonClickListener {
        void onClick(Context context, View view, String account, GiftChatMsg giftChatMsg, MsgUserInfo userInfo,
                     GiftShopListener listener);
    }

    public interface ExtraButtonClickListener {
        void onClick(Activity context, View view, String account);
    }

    /** The gift button: the listener's onClick with no preset gift, user info or shop listener. */
    public static void click(GiftButtonClickListener listener, Context context, View view, String account) {
        listener.onClick(context, view, account, null, null, null);
    }
}
