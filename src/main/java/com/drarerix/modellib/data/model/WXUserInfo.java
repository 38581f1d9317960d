package com.drarerix.modellib.data.model;

import com.app.base.net.response.AfterParse;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat's user info reply (sns/userinfo), or its error code and message.
 */
@JsonAdapter(AfterParse.Factory.class)
public class WXUserInfo extends TPUserInfo {
    @SerializedName(value = "errcode", alternate = {"errCode"})
    public int errCode;
    @SerializedName(value = "errmsg", alternate = {"errMsg"})
    public String errMsg;
}
