/*
 * Reply model whose red packet may arrive as redpacket, red_packet or redPacket; afterParse copies
 * whichever one is set into both fields, so screens reading either field see it.
 */
package com.drarerix.modellib.data.model;

import com.app.base.net.response.AfterParse;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply of user/update.php: a welcome red packet when one is due, under both names the
 * screens read.
 */
@JsonAdapter(AfterParse.Factory.class)
public class UserUpdateResp implements Serializable, AfterParse {
    @SerializedName(value = "redpacket", alternate = {"red_packet"})
    public Redpacket redpacket;
    public Redpacket redPacket;

    @Override
    public void afterParse() {
        // When both fields arrive filled, each keeps its own value; only a missing one is filled
        // from the other.
        redpacket = redpacket != null ? redpacket : redPacket;
        redPacket = redPacket != null ? redPacket : redpacket;
    }

    public static class Redpacket implements Serializable {
        public String id;
        public String money;
        public String error;
        public String name;
        public String avatar;
        public String remark;
        public ButtonInfo button;
    }
}
