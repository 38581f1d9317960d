package app.config;

import java.io.Serializable;

/**
 * The reply of opening a red packet: the text shown.
 */
public class RedPacketResult implements Serializable {
    public String content;
}
