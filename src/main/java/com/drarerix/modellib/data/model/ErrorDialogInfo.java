/*
 * Gson model for an error dialog with an avatar, a background image, a title, content and a list
 * of ButtonInfo.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ErrorDialogInfo implements Serializable {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("bgimg_url")
    public String bgimgUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * A JSON array of buttons; Gson leaves this null when the key is absent.
     */
    @SerializedName("button")
    public List<ButtonInfo> button;
}
