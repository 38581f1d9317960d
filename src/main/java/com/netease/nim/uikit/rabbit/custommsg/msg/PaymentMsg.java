package com.netease.nim.uikit.rabbit.custommsg.msg;

/** A verified coin payment: the amount charged and the new balance. */
public class PaymentMsg extends BaseCustomMsg {
    public String recharge;
    public String goldcoin;

    public PaymentMsg() {
        super("PAYMENT");
    }
}
