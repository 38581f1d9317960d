/*
 * Holds one chat-room or gift message as Gson parses it: sender, recipient, gift fields, a reward,
 * a time and the nested content. Most keys accept both snake_case and camelCase.
 */
package lib.app.core.data.model.im;

import com.drarerix.modellib.data.model.gift.GiftReward;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A chat-room or gift message record.
 */
public class ChatMessage implements Serializable {
    @SerializedName(value = "from_user_id", alternate = {"fromUserId"})
    public String fromUserId;
    @SerializedName(value = "from_nickname", alternate = {"fromNickname"})
    public String fromNickname;
    @SerializedName(value = "from_avatar", alternate = {"fromAvatar"})
    public String fromAvatar;
    @SerializedName(value = "to_nickname", alternate = {"toNickname"})
    public String toNickname;
    public int number;
    @SerializedName(value = "msg_type", alternate = {"msgType"})
    public int msgType;
    public String src;
    /**
     * A single string, not a list.
     */
    @SerializedName(value = "to_users", alternate = {"toUsers"})
    public String toUsers;
    @SerializedName(value = "gift_id", alternate = {"giftId"})
    public String giftId;
    @SerializedName(value = "gift_name", alternate = {"giftName"})
    public String giftName;
    /**
     * GiftReward is parsed as sent and stays null when the JSON has no reward key.
     */
    public GiftReward reward;
    public long time;
    @SerializedName(value = "anim_type", alternate = {"animType"})
    public String animType;
    /**
     * The text itself sits two levels down, in content.body.msg.
     */
    public ChatContent content;
}
