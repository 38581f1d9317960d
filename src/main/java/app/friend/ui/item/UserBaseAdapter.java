/*
 * Abstract base for single-layout lists of FollowListItem users; subclasses pass their row layout
 * and supply convert.
 */
package app.friend.ui.item;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.config.data.entity.FollowListItem;

public abstract class UserBaseAdapter extends BaseQuickAdapter<FollowListItem, BaseViewHolder> {
    public UserBaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
