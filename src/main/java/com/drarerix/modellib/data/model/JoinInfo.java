/*
 * Gson model of joining terms: gold and jifen amounts, a text length limit, fee rate values, an
 * avatar video, guardian status, tips and a nested Product. Serializable, so it can be passed
 * whole between screens.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JoinInfo implements Serializable {
    /**
     * Numeric-looking values such as gold, jifen and text_max_length arrive as strings and need
     * parsing before arithmetic.
     */
    @SerializedName("gold")
    public String gold;
    @SerializedName("jifen")
    public String jifen;
    @SerializedName("text_max_length")
    public String textMaxLength;
    /**
     * An int, with a separate display text in feeRateText; a missing key leaves 0.
     */
    @SerializedName("fee_rate")
    public int feeRate;
    @SerializedName("fee_rate_text")
    public String feeRateText;
    @SerializedName("avatar_video")
    public String avatarVideo;
    @SerializedName("guardian")
    public Guardian guardian;
    @SerializedName("tips")
    public List<String> tips;
    /**
     * Refers to the nested JoinInfo.Product below, not the model-package Product.
     */
    @SerializedName("product")
    public Product product;

    /**
     * A separate type from com.drarerix.modellib.data.model.Product, so passing it as the WeChat pay
     * screen's product extra fails the cast there.
     */
    public static class Product implements Serializable {
        /**
         * The JSON key is id.
         */
        @SerializedName("id")
        public String productId;
        @SerializedName("appstore_buyid")
        public String appstoreBuyId;
        /**
         * One string, not a list; its format is not checked here.
         */
        @SerializedName("pay_modes")
        public String payModes;
        @SerializedName("title")
        public String title;
        @SerializedName("title_color")
        public String titleColor;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("subtitle_color")
        public String subtitleColor;
        @SerializedName("description")
        public String description;
        /**
         * Kept as a string, with priceText and currency held as separate strings.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("price_text")
        public String priceText;
        @SerializedName("currency")
        public String currency;
        @SerializedName("icon")
        public String icon;
    }
}
