package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import core.app.model.data.bean.ChargeProduct;

/**
 * A coin product of the shop (pay/shop.php). payUrl, when set, is a web page that sells it instead
 * of the in-app pay ways; payWays lists those ways ("wxpay,alipay,huaweipay").
 */
public class Product implements Serializable {
    @SerializedName(value = "product_id", alternate = {"productId", "id"})
    public String productId;
    public String coin;
    public String price;
    @SerializedName(value = "pay_url", alternate = {"payUrl"})
    public String payUrl;
    @SerializedName(value = "pay_ways", alternate = {"payWays", "pay_modes"})
    public String payWays;

    public static Product from(ChargeProduct item) {
        Product product = new Product();
        product.productId = item.productId;
        product.coin = item.coin;
        product.price = item.price;
        product.payWays = item.payWays;
        return product;
    }
}
