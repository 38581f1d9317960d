/*
 * Keeps one shared list of cached items and finds a page by item name in it. Lookups given a new
 * list store it first, so later calls without a list search that list; reset drops the singleton
 * and clears the list.
 */
package app.svga.cache;

import android.text.TextUtils;

import app.module.core.config.model.CacheItem;
import app.config.data.entity.PageInfo;

import io.realm.RealmList;

public class EntityCache {
    public RealmList<CacheItem> items;
    public static EntityCache instance;

    /**
     * @description 获取单例
     */
    public static EntityCache getInstance() {
        if (instance == null) {
            instance = new EntityCache();
        }

        return instance;
    }
    public void setItems(RealmList<CacheItem> items){
        this.items=items;
    }
    public RealmList<CacheItem> getItems() {
        return items;
    }

    /**
     * @description 通过名称寻找页面信息
     */
    public PageInfo findByName(String name, RealmList<CacheItem> newItems) {
        // A non-null list replaces the held one before the name is checked, so even a lookup with
        // an empty name swaps the list.
        if(newItems != null) {
            items = newItems;
        }

        if (TextUtils.isEmpty(name) || items == null) {
            return null;
        }

        // Linear scan that returns the page of the first exact name match; null entries are
        // skipped and later duplicates are never reached.
        for (int i = 0; i < items.size(); i++) {
            CacheItem item = items.get(i);
            if (item != null && name.equals(item.getName())) {
                return item.getPageInfo();
            }
        }

        return null;
    }

    /**
     * @description 通过cache列表，查询title
     */
    public String findTitle(String name, RealmList<CacheItem> newItems) {
        if (TextUtils.isEmpty(name) || (items == null && newItems == null)) {
            return null;
        }

        if (findByName(name, newItems) == null) {
            return null;
        } else {
            // findByName above already stored any new list, so this second search finds the same
            // item again.
            return findByNameInCache(name).getTitle();
        }
    }

    /**
     * @description 通过 之前的cache列表，查询title
     */
    public String findTitle(String name) {
        return findTitle(name, null);
    }

    /**
     * @description 通过 之前的cache = items，查询PageInfo信息
     */
    public PageInfo findByNameInCache(String name) {
        return findByName(name, null);
    }

    public void reset() {
        instance = null;
        if(items != null) {
            items.clear();
        }
    }
}
