/*
 * Holds one user card that Gson parses and Realm stores, with public fields read through plain
 * getters. The SerializedName alternates let each field be filled from snake_case, camelCase or
 * other key spellings, so one class can parse several list replies. The tag, praise-tag and flag
 * lists are RealmLists of PageInfo rows, which Realm stores as linked objects of this row.
 * tagNames holds plain strings.
 */
package app.config.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A user card of the home, sign and search lists. A tapped card is kept in Realm so the
 * profile screen can show it before the full profile arrives.
 */
public class FollowListItem extends RealmObject implements Serializable {
    /**
     * Gson fills this from whichever of userid, userId or user_id the reply carries.
     */
    @SerializedName(value = "userid", alternate = {"userId", "user_id"})
    public String userid;
    public String nickname;
    public String avatar;
    public int age;
    public int gender;
    public String prize;
    public String signature;
    @SerializedName(value = "video_url", alternate = {"videoUrl"})
    public String videoUrl;
    @SerializedName(value = "video_price", alternate = {"videoPrice"})
    public String videoPrice;
    public String city;
    @SerializedName(value = "city_text", alternate = {"cityText"})
    public String cityText;
    public String link;
    /**
     * Each tag is a PageInfo, so a tag can carry an image url or icon with its width, height and
     * title, not only a name.
     */
    public RealmList<PageInfo> tags;
    @SerializedName(value = "tag_names", alternate = {"tagNames"})
    public RealmList<String> tagNames;
    @SerializedName(value = "praise_tags", alternate = {"praiseTags"})
    public RealmList<PageInfo> praiseTags;
    public RealmList<PageInfo> flags;

    /**
     * getUserId and getUserid return the same field, so callers written against either spelling
     * read the same id.
     */
    public String getUserId() {
        return userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getPrize() {
        return prize;
    }

    public String getSignature() {
        return signature;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getCity() {
        return city;
    }

    public String getCityText() {
        return cityText;
    }

    public String getLink() {
        return link;
    }

    public RealmList<PageInfo> getTags() {
        return tags;
    }

    public RealmList<String> getTagNames() {
        return tagNames;
    }

    public RealmList<PageInfo> getPraiseTags() {
        return praiseTags;
    }

    public RealmList<PageInfo> getFlags() {
        return flags;
    }
}
