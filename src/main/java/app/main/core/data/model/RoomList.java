package app.main.core.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The chat rooms.
 */
public class RoomList implements Serializable {
    public List<Room> list;

    /** A chat room: its IM team is roomid; owner is the host's user id, count the members. */
    public static class Room implements Serializable {
        public String roomid;
        public String name;
        public String avatar;
        public String notice;
        public String owner;
        public int count;
    }
}
