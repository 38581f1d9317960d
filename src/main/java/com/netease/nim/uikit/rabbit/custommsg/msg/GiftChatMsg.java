package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.drarerix.modellib.data.model.gift.GiftInfo;

import app.base.common.utils.JsonUtils;
import lib.app.core.data.model.im.ChatMessage;

/**
 * A gift sent in a chat, room or call. Its JSON is the GiftInfo itself (cmd "gift", from, gift,
 * number, to, ...).
 */
public class GiftChatMsg extends BaseCustomMsg {
    public GiftInfo info;

    public GiftChatMsg() {
        this(new GiftInfo());
    }

    public GiftChatMsg(GiftInfo info) {
        super(info.cmd);
        this.info = info;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtils.toJson(info);
    }

    /** The combo-animation model of the gift; null without a gift or either user. */
    public static ChatMessage toGiftModel(GiftChatMsg msg) {
        GiftInfo info = msg == null ? null : msg.info;
        if (info == null || info.fromUserInfo == null || info.toUserInfo == null) {
            return null;
        }
        return GiftInfo.toChatMessage(info);
    }
}
