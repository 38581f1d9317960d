package app.main.core.data.model;

import java.io.Serializable;

/**
 * The chat rooms.
 */
public class RoomList implements Serializable {

}
