package app.main.core.data.model;

import java.io.Serializable;

/**
 * A user search page.
 */
public class SearchResult implements Serializable {

}
