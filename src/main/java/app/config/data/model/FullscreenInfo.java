package app.config.data.model;

import java.io.Serializable;

/**
 * A full-screen notice (E22).
 */
public class FullscreenInfo implements Serializable {

}
