package com.drarerix.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import f.b.n0;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Accessor names do not follow the fields: M() reads image, s1() reads sign, h0() reads gold.
 */
public class GiftReward  extends RealmObject implements Serializable, n0 {
    /**
     * @description 说明：礼物奖励
     **/
    @SerializedName("winning")
    public String winning;                         //中奖标题

    @SerializedName("style")
    public String style;                           //礼物类型

    /**
     * The key here is "giftid", unlike "id" in GiftInMsg.
     */
    @SerializedName("giftid")
    public String giftId;                          //礼物id

    /**
     * A missing "gold" key leaves this at 0.
     */
    @SerializedName("gold")
    public int gold;                               //中奖金额

    @SerializedName("sign")
    public String sign;

    @SerializedName("image")
    public String image;

    /**
     * p0() runs only when the instance is also an l_2.
     */
    public GiftReward() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void A(String image) {
        this.image = image;
    }

    @Override
    public void L0(String sign) {
        this.sign = sign;
    }

    @Override
    public String M() {
        return image;
    }

    @Override
    public String P0() {
        return giftId;
    }

    @Override
    public String S0() {
        return winning;
    }

    @Override
    public void T0(String winning) {
        this.winning = winning;
    }

    @Override
    public void f1(String giftId) {
        this.giftId = giftId;
    }

    @Override
    public int h0() {
        return gold;
    }

    @Override
    public void j(int gold) {
        this.gold = gold;
    }

    @Override
    public String k2() {
        return style;
    }

    @Override
    public void m1(String style) {
        this.style = style;
    }

    @Override
    public String s1() {
        return sign;
    }
}
