package app.config.data.model;

import java.io.Serializable;

/**
 * The floating ad of the home list; the server sends none, so it carries nothing yet.
 */
public class FloatAdData implements Serializable {
}
