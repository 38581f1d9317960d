/*
 * Gson model of one call price level, with a mutable status.
 */
package app.config;

import java.io.Serializable;

/**
 * A price level for calls; status 0 locked, 1 selectable, 2 current.
 */
public class FeeRate implements Serializable {
    public String id;
    public String price;
    public String level;
    /**
     * Left at 0, locked, when absent from the reply.
     */
    public int status;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Lets the client change the level's state locally, e.g. marking a level 2 when it becomes
     * current.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
