package app.config.data.entity;

import java.io.Serializable;

/**
 * A profile label: name and value.
 */
public class LabelInfo implements Serializable {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
