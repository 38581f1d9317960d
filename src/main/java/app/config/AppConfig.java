/*
 * Gson model of one user setting, with a getter and setter for the charging flag.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's settings: private letter charging 1 on, 2 off.
 */
public class AppConfig implements Serializable {
    /**
     * Read from either key; left at 0 when absent, which is neither the on nor the off value.
     */
    @SerializedName(value = "private_letter", alternate = {"privateLetter"})
    public int privateLetter;

    public int getPrivateLetter() {
        return privateLetter;
    }

    public void setPrivateLetter(int privateLetter) {
        this.privateLetter = privateLetter;
    }
}
