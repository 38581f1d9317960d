package app.module.core.config.model;

import com.google.gson.annotations.SerializedName;

import app.config.data.entity.PageInfo;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A named entry of the init config (badge images, tags); EntityCache looks them up by name.
 */
public class CacheItem extends RealmObject implements Serializable {
    public String name;
    @SerializedName(value = "page_info", alternate = {"pageInfo"})
    public PageInfo pageInfo;

    public String getName() {
        return name;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
