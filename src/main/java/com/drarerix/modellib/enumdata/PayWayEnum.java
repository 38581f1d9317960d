/*
 * Lists the supported payment methods. Each has a numeric code, a string value used to look it up,
 * and string and icon resource ids for display. fromValue maps a value string back to its
 * constant.
 */
package com.drarerix.modellib.enumdata;

import android.text.TextUtils;

import com.drarerix.modellib.R;

public enum PayWayEnum {
    WxPay(0, "wxpay", R.string.pay_by_weixin, R.mipmap.ic_weixin),
    AliPay(1, "alipay", R.string.pay_by_zfb, R.mipmap.ic_zfb),
    HwPay(2, "huaweipay", R.string.pay_by_hw, R.mipmap.ic_hw_pay)
    ;
    public String value;
    public int code;
    public int iconResId;
    public int nameResId;

    /**
     * Parameters come in the order code, value, name id, icon id, so each constant's R.string is
     * its third argument and its R.mipmap is its fourth.
     */
    private PayWayEnum(int code, String value, int nameResId, int iconResId) {
        this.nameResId = nameResId;
        this.code = code;
        this.iconResId = iconResId;
        this.value = value;
    }

    public static PayWayEnum fromValue(String value) {
        // Null or empty input returns null without scanning. The match is case-sensitive, and an
        // unknown value also returns null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (PayWayEnum payWayEnum : values()) {
            if (value.equals(payWayEnum.getValue())) {
                return payWayEnum;
            }
        }
        return null;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
