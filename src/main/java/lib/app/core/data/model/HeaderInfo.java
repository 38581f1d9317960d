package lib.app.core.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fixed entry at the top of the conversations list, standing for the sessions of accounts (or of
 * ownerId alone). notifyFlag "1" counts their real unread messages, any other defaultUnread.
 */
public class HeaderInfo implements Serializable {
    public String ownerId;
    public List<String> accounts;
    public String notifyFlag;
    public int unreadCount;
    public int defaultUnread;
    public long lastTime;
    public String title;
    public String subtitle;
    public String alias;
}
