package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the UIKit's state: what NimUIKit and the demo's SessionHelper set, read by the session screen. */
public class NimUIKitImpl {
    public static Context context;
    public static String account;
    public static UIKitOptions options;
    public static SessionEventListener sessionListener;
    public static MsgForwardFilter msgForwardFilter;
    public static OnlineStateContentProvider onlineStateContentProvider;
    public static SessionCustomization p2pCustomization, teamCustomization;
    public static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    public static final Map<Class<?>, Class<? extends MsgViewHolderBase>> holders = new HashMap<>();
    public static final Map<String, Class<? extends MsgViewHolderBase>> commonTextHolders = new HashMap<>();

    public static UIKitOptions getOptions() {
        if (options == null) {
            options = new UIKitOptions();
        }
        return options;
    }

    /**
     * The view holder of a message: by the attachment's text_ext key (registerCommonTextHolder), then
     * by its class or a superclass (registerMsgItemViewHolder), else the built-in text holder.
     */
    public static Class<? extends MsgViewHolderBase> holderOf(IMMessage message) {
        // The UIKit falls back to its unknown-message cell when no holder is registered for an
        // attachment; here an unregistered attachment, like a message without one, falls back to
        // the text cell.
        MsgAttachment a = message.getAttachment();
        if (a == null) {
            return MsgViewHolderText.class;
        }
        try {
            Object key = a.getClass().getField("text_ext").get(a);
            if (key != null && commonTextHolders.containsKey(key.toString())) {
                return commonTextHolders.get(key.toString());
            }
        } catch (ReflectiveOperationException ignored) {
            // an attachment without a text_ext field
        }
        for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
            if (holders.containsKey(c)) {
                return holders.get(c);
            }
        }
        return MsgViewHolderText.class;
    }
}
