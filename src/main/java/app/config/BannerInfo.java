package app.config;

import lib.app.common.data.model.BannerImage;

import java.io.Serializable;
import java.util.List;

/**
 * The home banner: an image carousel or a web page.
 */
public class BannerInfo implements Serializable {
    public String type;
    public String url;
    public List<BannerImage> images;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<BannerImage> getImages() {
        return images;
    }
}
