package app.config.data.entity.list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.config.data.entity.FollowListItem;

/**
 * A row of the home and sign lists: a user card of type 0 (banner, full row), 1 (large) or 2
 * (small). The adapters read user/type, the click handlers followItem/itemType: both hold the same.
 */
public class FriendItem implements MultiItemEntity {
    public FollowListItem user;
    public FollowListItem followItem;
    public int type;
    public int itemType;

    public FriendItem(int type, FollowListItem user) {
        this.type = itemType = type;
        this.user = followItem = user;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
