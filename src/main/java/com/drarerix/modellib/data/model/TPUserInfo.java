package com.drarerix.modellib.data.model;

import com.app.base.net.response.AfterParse;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A third-party account (WeChat, QQ): open id, nickname, avatar and union id. The open id and
 * nickname are kept under both spellings the screens read.
 */
@JsonAdapter(AfterParse.Factory.class)
public class TPUserInfo implements Serializable, AfterParse {
    public String openId;
    public String openid;
    public String nickName;
    public String nickname;
    @SerializedName(value = "headimgurl", alternate = {"avatar"})
    public String avatar;
    @SerializedName(value = "unionid", alternate = {"unionId"})
    public String unionId;

    @Override
    public void afterParse() {
        openId = openId != null ? openId : openid;
        openid = openid != null ? openid : openId;
        nickName = nickName != null ? nickName : nickname;
        nickname = nickname != null ? nickname : nickName;
    }
}
