package app.config.data.model.contact;

import app.main.data.model.bean.gift.GiftItem;

import java.io.Serializable;
import java.util.List;

/**
 * A gift category of the gift shop with its gifts.
 */
public class ContactInfo implements Serializable {
    public String title;
    public List<GiftItem> items;
}
