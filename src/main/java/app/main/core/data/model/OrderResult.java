package app.main.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An unpaid order (E21): the AliPay order string or the WeChat pay parameters.
 */
public class OrderResult implements Serializable {
    @SerializedName(value = "order_info", alternate = {"orderInfo"})
    public String orderInfo;
    @SerializedName(value = "pay_params", alternate = {"payParams"})
    public PayParams payParams;

    public static class PayParams implements Serializable {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
