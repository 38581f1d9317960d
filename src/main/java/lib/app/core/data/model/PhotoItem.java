/*
 * Holds an album photo's id and image URL; DeletePhotoAdapter loads that URL.
 */
package lib.app.core.data.model;

import java.io.Serializable;

/**
 * An album photo.
 */
public class PhotoItem implements Serializable {
    public String id;
    public String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
