/*
 * Describes one image for Gson and Realm: a url or icon with its width, height and title.
 * FollowListItem keeps its tags, praise tags and flags as lists of these.
 */
package app.config.data.entity;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * An image descriptor: url or icon, size and title.
 */
public class PageInfo extends RealmObject implements Serializable {
    public String url;
    public String icon;
    public String title;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
