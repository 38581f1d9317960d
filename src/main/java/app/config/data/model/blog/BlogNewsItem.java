/*
 * Holds one news entry as Gson parses it; the alternates accept both snake_case and camelCase
 * keys. Text, pictures and a video url describe the entry, and a nested Praise gives an icon with
 * its width and height.
 */
package app.config.data.model.blog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on or praise of one of my posts (feed news).
 */
public class BlogNewsItem implements Serializable {
    @SerializedName(value = "userid", alternate = {"userId", "user_id"})
    public String userId;
    @SerializedName(value = "blogid", alternate = {"blogId", "blog_id"})
    public String blogId;
    @SerializedName(value = "head_url", alternate = {"headUrl"})
    public String headUrl;
    public String nick;
    public String time;
    public String content;
    public List<String> pics;
    @SerializedName(value = "video_url", alternate = {"videoUrl"})
    public String videoUrl;
    public Praise praise;

    /**
     * Praise is Serializable too, so it travels with its item when the item is serialized, for
     * example in an Intent extra.
     */
    public static class Praise implements Serializable {
        @SerializedName(value = "icon_url", alternate = {"iconUrl"})
        public String iconUrl;
        public int width;
        public int height;

        public String getIconUrl() {
            return iconUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
