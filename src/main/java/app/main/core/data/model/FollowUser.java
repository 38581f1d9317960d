package app.main.core.data.model;

import java.io.Serializable;

/**
 * A user I follow.
 */
public class FollowUser implements Serializable {

}
