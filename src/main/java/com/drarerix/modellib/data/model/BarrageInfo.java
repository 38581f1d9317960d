/*
 * Gson model for one barrage entry: display strings and colours, a gift, and sender and receiver
 * user info. Serializable, so it can travel in bundles together with its nested objects.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;
import com.drarerix.modellib.data.model.gift.GiftInMsg;

import java.io.Serializable;

public class BarrageInfo implements Serializable {
    /**
     * Fields missing from the JSON keep Java defaults: false, 0 or null.
     */
    @SerializedName("isGift")
    public boolean isGift;
    @SerializedName("number")
    public String number;
    /**
     * Stored as a long; the code here does not fix its unit.
     */
    @SerializedName("showTime")
    public long showTime;

    @SerializedName("url")
    public String url;
    @SerializedName("ext_image")
    public String extImage;
    /**
     * A float parsed from JSON; nothing here limits its range.
     */
    @SerializedName("opacity")
    public float opacity;
    @SerializedName("bgcolor")
    public String bgColor;
    @SerializedName("title")
    public String title;
    @SerializedName("title_color")
    public String titleColor;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitle_color")
    public String subtitleColor;
    @SerializedName("avatar")
    public String avatar;

    /**
     * Sender and receiver use MsgUserInfo, which fromProfile can also build from a local profile.
     */
    @SerializedName("gift")
    public GiftInMsg gift;
    @SerializedName("from_userinfo")
    public MsgUserInfo fromUserInfo;
    @SerializedName("to_userinfo")
    public MsgUserInfo toUserInfo;
}
