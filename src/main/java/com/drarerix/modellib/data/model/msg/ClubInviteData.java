/*
 * A plain Gson bean for a club invite payload, not a Realm model. Each public string is filled
 * from its JSON key, and my_title and my_describe are kept apart from title and describe.
 */
package com.drarerix.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClubInviteData  implements Serializable {


    @SerializedName("target")
    public String target;

    //公会名称
    @SerializedName("title")
    public String title;

    @SerializedName("club_avatar")
    public String clubAvatar;

    //公会简介
    @SerializedName("describe")
    public String description;

    @SerializedName("my_title")
    public String myTitle;

    @SerializedName("my_describe")
    public String myDescription;


}
