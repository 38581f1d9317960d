package lib.app.core.data.model;

import java.io.Serializable;

/**
 * The staff menu of a room.
 */
public class SecurityMenu implements Serializable {

}
