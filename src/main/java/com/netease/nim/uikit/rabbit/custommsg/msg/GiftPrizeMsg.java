/*
 * Payload of a prize won with a gift, plus its conversion into the ChatMessage model that the
 * prize animation uses.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.data.model.gift.GiftInMsg;
import com.drarerix.modellib.data.model.gift.GiftReward;
import com.google.gson.annotations.SerializedName;

import lib.app.core.data.model.im.ChatMessage;

/** A gift that won its sender a prize. */
public class GiftPrizeMsg extends BaseCustomMsg {
    /**
     * Read from the JSON key "from_userinfo".
     */
    @SerializedName("from_userinfo")
    public MsgUserInfo fromUserInfo;
    public GiftInMsg gift;
    public GiftReward reward;

    public GiftPrizeMsg() {
        super("GIFT_PRIZE");
    }

    /** The prize-animation model; null without a reward. */
    public static ChatMessage toPrizeModel(GiftPrizeMsg msg) {
        // The reward is the only required part; a missing sender or gift just leaves those model
        // fields unset.
        if (msg == null || msg.reward == null) {
            return null;
        }
        ChatMessage model = new ChatMessage();
        if (msg.fromUserInfo != null) {
            model.fromUserId = msg.fromUserInfo.userId;
            model.fromNickname = msg.fromUserInfo.nickname;
            model.fromAvatar = msg.fromUserInfo.avatar;
        }
        if (msg.gift != null) {
            model.giftId = msg.gift.giftId;
            model.giftName = msg.gift.giftName;
            model.src = msg.gift.src;
        }
        model.reward = msg.reward;
        // Stamped with the local time of conversion, not the time of the push.
        model.time = System.currentTimeMillis();
        return model;
    }
}
