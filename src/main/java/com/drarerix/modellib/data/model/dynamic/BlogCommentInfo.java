package com.drarerix.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment on a post, with the nickname of the comment it replies to (empty for none).
 */
public class BlogCommentInfo implements Serializable {
    public String id;
    @SerializedName(value = "userid", alternate = {"userId", "user_id"})
    public String userId;
    public String nickname;
    public String avatar;
    public String content;
    @SerializedName(value = "time_text", alternate = {"timeText"})
    public String timeText;
    @SerializedName(value = "replyto_nickname", alternate = {"replyToNickname"})
    public String replyToNickname;
}
