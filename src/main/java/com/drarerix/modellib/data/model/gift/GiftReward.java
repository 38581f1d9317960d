/*
 * Describes the reward attached to a gift event. Gson fills it from the JSON keys in
 * @SerializedName, and Realm can store it because it extends RealmObject. GiftInfo holds one in
 * its reward field, and toChatMessage passes that same object on unchanged. The accessors below do
 * no checks or conversion.
 */
package com.drarerix.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_gift_GiftRewardRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Each realmGet$/realmSet$ accessor reads or writes the field it is named after.
 */
public class GiftReward  extends RealmObject implements Serializable, com_drarerix_modellib_data_model_gift_GiftRewardRealmProxyInterface {
    /**
     * @description 说明：礼物奖励
     **/
    @SerializedName("winning")
    public String winning;                         //中奖标题

    @SerializedName("style")
    public String style;                           //礼物类型

    /**
     * The key is "giftid" in lower case, unlike the "id" key that GiftInMsg uses for the gift
     * itself.
     */
    @SerializedName("giftid")
    public String giftId;                          //礼物id

    /**
     * gold is an int, so a missing or null key leaves it at 0: Gson does not assign null to a
     * primitive field.
     */
    @SerializedName("gold")
    public int gold;                               //中奖金额

    /**
     * sign and image are stored exactly as received; nothing in this class reads or changes them.
     */
    @SerializedName("sign")
    public String sign;

    @SerializedName("image")
    public String image;

    /**
     * realm$injectObjectContext() runs only when the instance is also a RealmObjectProxy.
     */
    public GiftReward() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$sign(String sign) {
        this.sign = sign;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$giftId() {
        return giftId;
    }

    @Override
    public String realmGet$winning() {
        return winning;
    }

    @Override
    public void realmSet$winning(String winning) {
        this.winning = winning;
    }

    @Override
    public void realmSet$giftId(String giftId) {
        this.giftId = giftId;
    }

    @Override
    public int realmGet$gold() {
        return gold;
    }

    @Override
    public void realmSet$gold(int gold) {
        this.gold = gold;
    }

    @Override
    public String realmGet$style() {
        return style;
    }

    @Override
    public void realmSet$style(String style) {
        this.style = style;
    }

    @Override
    public String realmGet$sign() {
        return sign;
    }
}
