/*
 * Holds the photo list of one album, filled by Gson.
 */
package lib.app.core.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's album.
 */
public class AlbumInfo implements Serializable {
    public List<PhotoItem> photos;

    public List<PhotoItem> getPhotos() {
        return photos;
    }
}
