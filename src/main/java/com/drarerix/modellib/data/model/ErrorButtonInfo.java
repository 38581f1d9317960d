/*
 * Gson model pairing an error content text with one ButtonInfo; serializable together with that
 * button.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorButtonInfo implements Serializable {
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ButtonInfo button;
}
