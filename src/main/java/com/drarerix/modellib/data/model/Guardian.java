/*
 * Gson model of guardian status: an int score, an int angel flag and a long free-call value.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Guardian implements Serializable {
    @SerializedName("guardscore")
    public int guardScore;
    @SerializedName("is_angel")
    public int isAngel;
    @SerializedName("freecall")
    public long freeCall;
}
