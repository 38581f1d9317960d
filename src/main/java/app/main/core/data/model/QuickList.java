package app.main.core.data.model;

import java.io.Serializable;

/**
 * The quick-charge products.
 */
public class QuickList implements Serializable {

}
