/*
 * Wraps the coin shop's Product list in its single field, list.
 */
package app.main.core.data.model;

import com.drarerix.modellib.data.model.Product;

import java.io.Serializable;
import java.util.List;

/**
 * The coin shop products.
 */
public class ShopList implements Serializable {
    public List<Product> list;
}
