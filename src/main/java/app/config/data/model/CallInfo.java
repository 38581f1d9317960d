package app.config.data.model;

import com.google.gson.annotations.SerializedName;

import app.module.core.config.model.CacheItem;
import app.svga.cache.EntityCache;
import core.app.data.model.entity.BlogType;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The reply of sys/init.php, cached in Realm (one row): the feed tabs and the named config entries.
 */
public class CallInfo extends RealmObject implements Serializable {
    @SerializedName(value = "blog_types", alternate = {"blogTypes"})
    public RealmList<BlogType> blogTypes;
    @SerializedName(value = "items", alternate = {"cache_items"})
    public RealmList<CacheItem> items;

    public RealmList<BlogType> getBlogTypes() {
        return blogTypes;
    }

    /**
     * Readies a loaded copy for use: missing lists become empty ones, and the named entries go to
     * EntityCache for lookups by name.
     */
    public void prepare() {
        if (blogTypes == null) {
            blogTypes = new RealmList<>();
        }
        if (items == null) {
            items = new RealmList<>();
        }
        EntityCache.getInstance().setItems(items);
    }

    /**
     * Removes this stored row together with its entries.
     */
    public void clear() {
        if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                CacheItem item = items.get(i);
                if (item.getPageInfo() != null) {
                    item.getPageInfo().deleteFromRealm();
                }
                item.deleteFromRealm();
            }
        }
        if (blogTypes != null) {
            for (int i = blogTypes.size() - 1; i >= 0; i--) {
                blogTypes.get(i).deleteFromRealm();
            }
        }
        deleteFromRealm();
    }
}
