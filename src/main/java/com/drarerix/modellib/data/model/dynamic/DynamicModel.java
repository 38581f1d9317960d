package com.drarerix.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A community post: its id, author, text, pictures, video, praise and comment counts, whether I
 * praised it and whether it is locked for me.
 */
public class DynamicModel implements Serializable {
    @SerializedName(value = "id", alternate = {"blogid", "dynamic_id", "dynamicId"})
    public String id;
    @SerializedName(value = "userid", alternate = {"userId", "user_id"})
    public String userId;
    public String nickname;
    public String avatar;
    @SerializedName(value = "praise_count", alternate = {"praiseCount"})
    public int praiseCount;
    @SerializedName(value = "is_praised", alternate = {"praise_state", "praiseState", "isPraised", "praised"})
    public int praised;
    public transient boolean header;
    public String description;
    public java.util.List<String> pictures;
    @SerializedName(value = "video_url", alternate = {"videoUrl"})
    public String videoUrl;
    @SerializedName(value = "time_text", alternate = {"timeText"})
    public String timeText;
    @SerializedName(value = "comment_count", alternate = {"commentCount"})
    public int commentCount;
    /** 1 when only viewers who paid (or its author) see its pictures and video; unlocked 1 when I may. */
    public int locked;
    public int unlocked;
    @SerializedName(value = "unlock_price", alternate = {"unlockPrice"})
    public int unlockPrice;

    public String getId() {
        return id;
    }

    public String getDynamicId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getPraiseState() {
        return praised;
    }

    public int getIsPraised() {
        return praised;
    }

    /** Locked for me until the server answers it unlocked. */
    public boolean isLocked() {
        return locked == 1 && unlocked != 1;
    }

    public boolean isHeader() {
        return header;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPraiseState(int praised) {
        this.praised = praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
