package lib.app.core.data.model;

import java.io.Serializable;

/** A pinned conversation; notifyFlag "1" counts its real unread messages, any other defaultUnread. */
public class TopInfo implements Serializable {
    public String accountId;
    public String notifyFlag;
    public int unreadCount;
    public int defaultUnread;
}
