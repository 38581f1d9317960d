package app.main.core.data.model;

import java.io.Serializable;

/**
 * A web prepay reply.
 */
public class PrepayResult implements Serializable {

}
