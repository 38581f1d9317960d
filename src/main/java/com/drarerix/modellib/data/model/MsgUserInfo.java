/*
 * Gson model of the user fields carried in messages, with fromProfile building it from a local
 * UserInfo profile.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import lib.app.core.data.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class MsgUserInfo implements Serializable {
    @SerializedName("userid")
    public String userId;
    @SerializedName("gender")
    public int gender;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("wealth")
    public int wealth;
    @SerializedName("charm_level")
    public int charmLevel;
    @SerializedName("vip")
    public int vip;
    @SerializedName("icons")
    public List<String> icons;

    /**
     * profile must be non-null. Wealth and charm levels are copied only when those objects exist,
     * so a profile without charm gives charmLevel 0. icons is not filled and stays null.
     */
    public static MsgUserInfo fromProfile(UserInfo profile) {
        MsgUserInfo info = new MsgUserInfo();
        info.gender = profile.getGender();
        info.nickname = profile.getNickname();
        info.avatar = profile.getAvatar();
        info.userId = profile.getUserId();
        info.vip = profile.getVip();
        if (profile.getWealth() != null) {
            info.wealth = profile.getWealth().getLevel();
        }
        if (profile.getCharm() != null) {
            info.charmLevel = profile.getCharm().getLevel();
        }
        return info;
    }
}
