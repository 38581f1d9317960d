/*
 * Serializable share payload that WXActionActivity reads from an Intent extra; the SerializedName
 * keys let Gson fill it from JSON fields such as img and target_url. type holds a ShareContentType
 * code and starts as TYPE_TEXT; shareType holds a ShareScene code.
 */
package com.drarerix.sweetpp.thirdparty.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    public interface ShareScene {
        int SCENE_SESSION = 0;
        int SCENE_TIMELINE = 1;
        int SCENE_FAVORITE = 2;
    }

    public interface ShareContentType {
        int TYPE_IMAGE = 0;
        int TYPE_TEXT = 1;
        int TYPE_WEBPAGE = 2;
        int TYPE_MUSIC = 3;
    }

    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("img")
    public String imageUrl;
    @SerializedName("target_url")
    public String targetUrl;
    @SerializedName("type")
    public int type = ShareContentType.TYPE_TEXT;
    @SerializedName("share_type")
    public int shareType;

}
