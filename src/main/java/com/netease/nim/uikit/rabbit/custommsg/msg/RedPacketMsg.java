/*
 * Red packet push ("REDPACKET") carrying the packet data.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.drarerix.modellib.data.model.UserUpdateResp;

/** A red packet to open. */
public class RedPacketMsg extends BaseCustomMsg {
    public UserUpdateResp.Redpacket redpacket;

    public RedPacketMsg() {
        super("REDPACKET");
    }

    /**
     * Returns the parsed packet as it is; null when the JSON had none.
     */
    public UserUpdateResp.Redpacket toRedpacket() {
        return redpacket;
    }
}
