/*
 * Carries only a medal's icon, filled by Gson and read through getIcon.
 */
package app.config.data.entity;

import java.io.Serializable;

/**
 * A medal.
 */
public class MedalInfo implements Serializable {
    public String icon;

    public String getIcon() {
        return icon;
    }
}
