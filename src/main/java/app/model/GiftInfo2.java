package app.model;

import java.io.Serializable;

/**
 * A gift a user received: icon, name and count.
 */
public class GiftInfo2 implements Serializable {
    public String icon;
    public String name;
    public int count;
}
