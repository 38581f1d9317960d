package app.client.data.model.bean;

import shared.app.data.db.model.RedPacketDetail;

/**
 * A red packet as its detail page and the send call return it.
 */
public class RedPacketInfo extends RedPacketDetail {

}
