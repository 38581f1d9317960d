package app.config.data.model;

import java.io.Serializable;

/**
 * A full-screen notice: the page the main screen opens over its tabs (as the FULLSCREEN
 * notification's target); none when empty.
 */
public class FullscreenInfo implements Serializable {
    public String target;
}
