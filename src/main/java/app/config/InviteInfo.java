package app.config;

import java.io.Serializable;

/**
 * A fast-video invitation: its room and the user matched.
 */
public class InviteInfo implements Serializable {
    public String roomid;
    public lib.app.core.data.model.UserInfo user;

}
