/*
 * Gson fills either the token fields or errCode and errMsg from WeChat's reply, and the alternates
 * also accept camelCase keys. errCode stays 0 when the key is absent, because int fields default
 * to 0.
 */
package app.core.model.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat's OAuth token reply, or its error code and message.
 */
public class WxTokenInfo implements Serializable {
    @SerializedName(value = "errcode", alternate = {"errCode"})
    public int errCode;
    @SerializedName(value = "errmsg", alternate = {"errMsg"})
    public String errMsg;
    @SerializedName(value = "access_token", alternate = {"accessToken"})
    public String accessToken;
    @SerializedName(value = "openid", alternate = {"openId"})
    public String openId;
    @SerializedName(value = "refresh_token", alternate = {"refreshToken"})
    public String refreshToken;
    @SerializedName(value = "unionid", alternate = {"unionId"})
    public String unionId;
}
