package app.main.core.data.model;

import java.io.Serializable;

/**
 * The coin shop products.
 */
public class ShopList implements Serializable {

}
