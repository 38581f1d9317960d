/*
 * Gson model of an order reply: orderInfo carries the AliPay order string, and payParams the
 * fields of a WeChat pay request. Each annotated field accepts both the snake_case and the
 * camelCase key through its SerializedName alternates.
 */
package app.main.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An unpaid order: the AliPay order string or the WeChat pay parameters.
 */
public class OrderResult implements Serializable {
    /**
     * Either field stays null when the reply omits its key.
     */
    @SerializedName(value = "order_info", alternate = {"orderInfo"})
    public String orderInfo;
    @SerializedName(value = "pay_params", alternate = {"payParams"})
    public PayParams payParams;

    public static class PayParams implements Serializable {
        @SerializedName(value = "app_id", alternate = {"appId"})
        public String appId;
        @SerializedName(value = "partner_id", alternate = {"partnerId"})
        public String partnerId;
        @SerializedName(value = "prepay_id", alternate = {"prepayId"})
        public String prepayId;
        @SerializedName(value = "package_value", alternate = {"packageValue"})
        public String packageValue;
        @SerializedName(value = "nonce_str", alternate = {"nonceStr"})
        public String nonceStr;
        @SerializedName(value = "time_stamp", alternate = {"timeStamp"})
        public String timeStamp;
        /**
         * sign has no SerializedName, so only the key "sign" fills it.
         */
        public String sign;
    }
}
