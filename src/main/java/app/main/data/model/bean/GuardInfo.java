package app.main.data.model.bean;

import com.google.gson.annotations.SerializedName;

import app.main.data.model.bean.gift.GiftItem;

import java.io.Serializable;

/**
 * What it takes to become a user's guard: the gift and how many.
 */
public class GuardInfo implements Serializable {
    public String title;
    @SerializedName(value = "sub_title", alternate = {"subTitle"})
    public String subTitle;
    public String desc;
    @SerializedName(value = "guard_score", alternate = {"guardScore"})
    public String guardScore;
    public int count;
    public GiftItem gift;
}
