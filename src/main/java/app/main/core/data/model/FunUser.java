package app.main.core.data.model;

import java.io.Serializable;

/**
 * A fan.
 */
public class FunUser implements Serializable {

}
