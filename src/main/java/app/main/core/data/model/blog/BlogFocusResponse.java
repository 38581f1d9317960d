package app.main.core.data.model.blog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The number of new posts of users I follow.
 */
public class BlogFocusResponse implements Serializable {
    @SerializedName(value = "focus_count", alternate = {"focusCount"})
    public int focusCount;
}
