/*
 * Holds one gift as it appears inside a message: Gson fills the public fields from the JSON keys
 * named in @SerializedName, and Realm can store it because it extends RealmObject. The
 * realmGet$/realmSet$ methods read and write those same fields with no checks or conversion. The
 * two static converters use only these accessors to move data to and from a GiftItem. toBean and
 * fromBean copy different sets of fields, so a round trip through GiftItem keeps only the fields
 * both of them copy.
 */
package com.drarerix.modellib.data.model.gift;

import app.main.data.model.bean.gift.GiftItem;
import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_gift_GiftInMsgRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * @description 说明：包名：com.drarerix.modellib.data.model.gift
 */
public class GiftInMsg  extends RealmObject implements Serializable, com_drarerix_modellib_data_model_gift_GiftInMsgRealmProxyInterface {

    /**
     * The JSON key is "name", and GiftItem calls the same value name, so the converters pair
     * realmGet$giftName with realmSet$name and the reverse.
     */
    @SerializedName("name")
    public String giftName;

    @SerializedName("id")
    public String giftId;

    //价格
    @SerializedName("price")
    public int price;

    @SerializedName("src")
    public String src;

    @SerializedName("anim_type")
    public String animType;

    /**
     * fromBean copies the two zip fields, their md5 companions and frameNum from a GiftItem, but
     * toBean never copies them back.
     */
    @SerializedName("special_zip")
    public String specialZip;

    @SerializedName("special_zip_md5")
    public String specialZipMd5;

    @SerializedName("frame_zip")
    public String frameZip;

    @SerializedName("frame_zip_md5")
    public String frameZipMd5;

    @SerializedName("frame_num")
    public String frameNum;

    /**
     * Neither converter touches animUrl or effectUrl, so only Gson or a direct field write sets
     * them.
     */
    @SerializedName("anim_url")
    public String animUrl;

    @SerializedName("effect_url")
    public String effectUrl;

    /**
     * realm$injectObjectContext() runs only when the runtime object is also a RealmObjectProxy; a plain GiftInMsg skips it.
     */
    public GiftInMsg() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds a new GiftItem from giftId, giftName, price, src and animType only, and src becomes
     * imageUrl. msg must not be null, since its accessors are called with no check.
     */
    public static GiftItem toBean(GiftInMsg msg){
        GiftItem giftItem = new GiftItem();
        giftItem.realmSet$giftId(msg.realmGet$giftId());
        giftItem.realmSet$name(msg.realmGet$giftName());
        giftItem.realmSet$price(msg.realmGet$price());
        giftItem.realmSet$imageUrl(msg.realmGet$src());
        giftItem.realmSet$animType(msg.realmGet$animType());
        return giftItem;
    }

    /**
     * Builds a GiftInMsg made with new from a GiftItem. It copies the same five fields as toBean
     * in reverse, plus the zip fields, their md5 values and frameNum. bean must not be null.
     * Because new GiftInMsg() is not a proxy, the constructor skips context injection.
     */
    public static GiftInMsg fromBean(GiftItem bean){
        GiftInMsg msg = new GiftInMsg();
        msg.realmSet$giftId(bean.realmGet$giftId());
        msg.realmSet$giftName(bean.realmGet$name());
        msg.realmSet$price(bean.realmGet$price());
        msg.realmSet$src(bean.realmGet$imageUrl());
        msg.realmSet$animType(bean.realmGet$animType());

        msg.realmSet$specialZip(bean.realmGet$specialZip());
        msg.realmSet$specialZipMd5(bean.realmGet$specialZipMd5());
        msg.realmSet$frameZip(bean.realmGet$frameZip());
        msg.realmSet$frameZipMd5(bean.realmGet$frameZipMd5());
        msg.realmSet$frameNum(bean.realmGet$frameNum());
        return msg;
    }

    @Override
    public String realmGet$specialZipMd5() {
        return specialZipMd5;
    }

    @Override
    public String realmGet$frameZipMd5() {
        return frameZipMd5;
    }

    @Override
    public void realmSet$frameZip(String frameZip) {
        this.frameZip = frameZip;
    }

    @Override
    public void realmSet$frameZipMd5(String frameZipMd5) {
        this.frameZipMd5 = frameZipMd5;
    }

    @Override
    public String realmGet$src() {
        return src;
    }

    @Override
    public String realmGet$frameNum() {
        return frameNum;
    }

    @Override
    public int realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$animType(String animType) {
        this.animType = animType;
    }

    @Override
    public String realmGet$specialZip() {
        return specialZip;
    }

    @Override
    public void realmSet$specialZipMd5(String specialZipMd5) {
        this.specialZipMd5 = specialZipMd5;
    }

    @Override
    public void realmSet$frameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    @Override
    public void realmSet$specialZip(String specialZip) {
        this.specialZip = specialZip;
    }

    @Override
    public String realmGet$animType() {
        return animType;
    }

    @Override
    public void realmSet$price(int price) {
        this.price = price;
    }

    @Override
    public void realmSet$giftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public String realmGet$frameZip() {
        return frameZip;
    }

    @Override
    public String realmGet$giftName() {
        return giftName;
    }

    @Override
    public void realmSet$giftId(String giftId) {
        this.giftId = giftId;
    }

    @Override
    public void realmSet$src(String src) {
        this.src = src;
    }

    @Override
    public String realmGet$giftId() {
        return giftId;
    }

    /**
     * These plain getters read the fields directly instead of going through the realmGet$
     * accessors.
     */
    public String getGiftName() {
        return giftName;
    }

    public String getSrc() {
        return src;
    }

    public String getSpecialZipMd5() {
        return specialZipMd5;
    }

    public String getFrameZipMd5() {
        return frameZipMd5;
    }
}
