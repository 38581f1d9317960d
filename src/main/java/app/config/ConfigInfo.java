/*
 * Gson model combining the packet with its list of opener records.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.client.data.model.bean.RedPacketInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet's details: the packet and who opened it.
 */
public class ConfigInfo implements Serializable {
    /**
     * Parsed from either key into RedPacketInfo.
     */
    @SerializedName(value = "red_packet_info", alternate = {"redPacketInfo"})
    public RedPacketInfo redPacketInfo;
    /**
     * No annotation, so only the key records fills it; null when absent.
     */
    public List<Record> records;

    /**
     * One opener, shown as a row by RedPacketAdapter; every field is kept as the server's string.
     */
    public static class Record implements Serializable {
        public String avatar;
        public String nickname;
        public String money;
        public String time;
    }
}
