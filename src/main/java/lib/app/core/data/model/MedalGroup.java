/*
 * Holds a heading, a subheading and the medals under them, as parsed inside a profile.
 */
package lib.app.core.data.model;

import app.config.data.entity.MedalInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A user's medals with their heading.
 */
public class MedalGroup implements Serializable {
    public String title;
    public String subtitle;
    /**
     * Stays null when the JSON has no medals key.
     */
    public List<MedalInfo> medals;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }
}
