package app.main.core.data.model;

import java.io.Serializable;

/**
 * The server domain list.
 */
public class DomainInfo implements Serializable {

}
