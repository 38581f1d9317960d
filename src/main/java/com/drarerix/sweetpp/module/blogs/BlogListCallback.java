/*
 * Callbacks that a BlogListFragment page sends to its host: a first-page load of the "follow" list
 * and scroll-state changes.
 */
package com.drarerix.sweetpp.module.blogs;

import java.io.Serializable;

public interface BlogListCallback extends Serializable {
    void onFollowListLoaded();
    void onListScrolled(BlogListFragment fragment, int newState);

}
