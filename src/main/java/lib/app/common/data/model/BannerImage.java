/*
 * Holds one banner's image URL and its link, as Gson parses them.
 */
package lib.app.common.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner image and the link it opens.
 */
public class BannerImage implements Serializable {
    /**
     * Accepts either image_url or imageUrl from the JSON.
     */
    @SerializedName(value = "image_url", alternate = {"imageUrl"})
    public String imageUrl;
    public String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
