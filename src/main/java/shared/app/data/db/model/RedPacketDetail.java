package shared.app.data.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The head of a red packet: sender, remark, coins and number of packets.
 */
public class RedPacketDetail implements Serializable {
    public String avatar;
    @SerializedName(value = "sender_name", alternate = {"senderName"})
    public String senderName;
    public String remark;
    @SerializedName(value = "coin_num", alternate = {"coinNum"})
    public String coinNum;
    public String total;
}
