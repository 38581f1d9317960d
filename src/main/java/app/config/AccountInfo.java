/*
 * Gson model of the album reply, holding the photo list.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import lib.app.core.data.model.PhotoItem;

import java.io.Serializable;
import java.util.List;

/**
 * The album as user/dating_album_photo/set.php returns it.
 */
public class AccountInfo implements Serializable {
    /**
     * Filled from whichever of the two keys the reply carries; null when neither appears.
     */
    @SerializedName(value = "photos", alternate = {"all_album"})
    public List<PhotoItem> photos;
}
