/*
 * Wraps the quick-charge ChargeProduct list in its one field, list.
 */
package app.main.core.data.model;

import java.io.Serializable;
import java.util.List;

import core.app.model.data.bean.ChargeProduct;

/**
 * The quick-charge products.
 */
public class QuickList implements Serializable {
    public List<ChargeProduct> list;
}
