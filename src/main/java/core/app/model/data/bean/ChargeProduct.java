package core.app.model.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A quick-charge product (pay/quicklist.php); link, when set, is where paying for it leads instead
 * of the pay-way page.
 */
public class ChargeProduct implements Serializable {
    @SerializedName(value = "product_id", alternate = {"productId", "id"})
    public String productId;
    public String coin;
    public String price;
    @SerializedName(value = "pay_ways", alternate = {"payWays", "pay_modes"})
    public String payWays;
    public String link;
}
