package app.config;

import java.io.Serializable;

/**
 * The fast-video state.
 */
public class SupeiInfo implements Serializable {

}
