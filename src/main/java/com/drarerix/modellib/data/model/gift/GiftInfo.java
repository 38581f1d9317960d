/*
 * Carries one gift-sending event as parsed by Gson from JSON and turns it into a ChatMessage.
 * toChatMessage reads the sender, receiver, gift and reward from the parsed fields.
 */
package com.drarerix.modellib.data.model.gift;

import lib.app.core.data.model.im.ChatMessage;
import app.base.common.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;
import com.drarerix.modellib.data.model.MsgUserInfo;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable {

    /**
     * cmd stays "gift" and type stays 100 when the JSON leaves out these keys, because Gson builds
     * this class through its no-arg constructor, which runs the field initialisers.
     */
    @SerializedName("cmd")
    public String cmd = "gift";

    @SerializedName("type")
    public int type = 100;

    @SerializedName("from")
    public String sender;                               //发送者id

    @SerializedName("from_userinfo")
    public MsgUserInfo fromUserInfo;

    @SerializedName("gift")
    public GiftInMsg gift;

    @SerializedName("forward")
    public String forward;

    @SerializedName("number")
    public int count;

    @SerializedName("to")
    public List<String> toUsers;                        //接收者id集合

    @SerializedName("to_userinfo")
    public MsgUserInfo toUserInfo;

    @SerializedName("reward")
    public GiftReward reward;

    @SerializedName("streams_id")
    public String streamsId;

    public static ChatMessage toChatMessage(GiftInfo giftInfo){
        // Returns null when giftInfo or its gift is null. Otherwise fromUserInfo and toUserInfo
        // must both be set, because they are dereferenced with no check.
        if(giftInfo != null && giftInfo.gift != null){
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.fromUserId = giftInfo.fromUserInfo.userId;
            chatMessage.fromNickname = giftInfo.fromUserInfo.nickname;
            chatMessage.fromAvatar = giftInfo.fromUserInfo.avatar;
            chatMessage.toNickname = giftInfo.toUserInfo.nickname;
            chatMessage.number = giftInfo.count;
            chatMessage.msgType = 1;
            chatMessage.src = giftInfo.gift.realmGet$src();
            // The list of receiver ids is stored as a JSON string, not as a list.
            chatMessage.toUsers = JsonUtils.toJson(giftInfo.toUsers);
            chatMessage.giftId = giftInfo.gift.realmGet$giftId();
            chatMessage.giftName = giftInfo.gift.realmGet$giftName();
            chatMessage.reward = giftInfo.reward;
            // time is the local clock at the moment of conversion, not a value from the payload.
            // reward is the same object, not a copy.
            chatMessage.time = System.currentTimeMillis();
            chatMessage.animType = giftInfo.gift.realmGet$animType();
            return chatMessage;
        }
        return null;
    }
}
