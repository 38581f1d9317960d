package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A verified VIP payment: the new VIP level. */
public class PaymentVIPMsg extends BaseCustomMsg {
    public int vip;

    public PaymentVIPMsg() {
        super("PAYMENT_VIP");
    }
}
