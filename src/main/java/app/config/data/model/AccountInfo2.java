package app.config.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The coin account: the balance, and the points earned.
 */
public class AccountInfo2 implements Serializable {
    @SerializedName(value = "coin", alternate = {"goldcoin", "goldCoin"})
    public String coin;
    public String jifen;

    public void setGoldCoin(String coin) {
        this.coin = coin;
    }
}
