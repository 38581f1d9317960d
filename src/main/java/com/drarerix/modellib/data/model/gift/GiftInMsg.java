package com.drarerix.modellib.data.model.gift;

import app.main.data.model.bean.gift.GiftItem;
import com.google.gson.annotations.SerializedName;

import f.b.k0;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * @description 说明：包名：com.drarerix.modellib.data.model.gift
 */
public class GiftInMsg  extends RealmObject implements Serializable, k0 {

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

    @SerializedName("special_zip")
    public String specialZip;

    @SerializedName("special_zip_md5")
    public String specialZipMd5;

    @SerializedName("frame_zip")
    public String frameZip;

    @SerializedName("frame_zip_md5")
    public String frameZipMd5;

    /**
     * frameNum is held as a String, unlike price; no number parsing happens here.
     */
    @SerializedName("frame_num")
    public String frameNum;

    @SerializedName("anim_url")
    public String animUrl;

    @SerializedName("effect_url")
    public String effectUrl;

    /**
     * p0() runs only when the runtime object is also an l_2; a plain GiftInMsg skips it.
     */
    public GiftInMsg() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies only id, name, price, src and animType into a new GiftItem; the zip, md5 and frame
     * fields are not carried over. A null msg throws NullPointerException.
     */
    public static GiftItem toBean(GiftInMsg msg){
        GiftItem giftItem = new GiftItem();
        giftItem.r(msg.z());
        giftItem.h(msg.n());
        giftItem.f(msg.K());
        giftItem.A(msg.J());
        giftItem.L(msg.Y());
        return giftItem;
    }

    /**
     * Copies all ten fields, including the zip, md5 and frame values that toBean leaves out. A
     * null bean throws NullPointerException.
     */
    public static GiftInMsg fromBean(GiftItem bean){
        GiftInMsg msg = new GiftInMsg();
        msg.r(bean.z());
        msg.h(bean.n());
        msg.f(bean.K());
        msg.t(bean.M());
        msg.L(bean.Y());

        msg.V(bean.L0());
        msg.Q(bean.A0());
        msg.F(bean.i0());
        msg.H(bean.D0());
        msg.U(bean.J0());
        return msg;
    }

    @Override
    public String A0() {
        return specialZipMd5;
    }

    @Override
    public String D0() {
        return frameZipMd5;
    }

    @Override
    public void F(String frameZip) {
        this.frameZip = frameZip;
    }

    @Override
    public void H(String frameZipMd5) {
        this.frameZipMd5 = frameZipMd5;
    }

    @Override
    public String J() {
        return src;
    }

    @Override
    public String J0() {
        return frameNum;
    }

    /**
     * Returns 0 when the JSON had no "price" key, since the int field keeps its default.
     */
    @Override
    public int K() {
        return price;
    }

    @Override
    public void L(String animType) {
        this.animType = animType;
    }

    @Override
    public String L0() {
        return specialZip;
    }

    @Override
    public void Q(String specialZipMd5) {
        this.specialZipMd5 = specialZipMd5;
    }

    @Override
    public void U(String frameNum) {
        this.frameNum = frameNum;
    }

    @Override
    public void V(String specialZip) {
        this.specialZip = specialZip;
    }

    @Override
    public String Y() {
        return animType;
    }

    @Override
    public void f(int price) {
        this.price = price;
    }

    @Override
    public void h(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public String i0() {
        return frameZip;
    }

    @Override
    public String n() {
        return giftName;
    }

    @Override
    public void r(String giftId) {
        this.giftId = giftId;
    }

    @Override
    public void t(String src) {
        this.src = src;
    }

    @Override
    public String z() {
        return giftId;
    }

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
