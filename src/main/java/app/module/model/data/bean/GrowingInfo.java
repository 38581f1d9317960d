/*
 * Gson bean for one profile value that reads image_url or imageUrl; the label constructor makes an
 * entry with value 0 and no image until the rest is filled in.
 */
package app.module.model.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile value (rich, charm, fans): label, value and its badge image.
 */
public class GrowingInfo implements Serializable {
    public String label;
    public int value;
    @SerializedName(value = "image_url", alternate = {"imageUrl"})
    public String imageUrl;
    public int width;
    public int height;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public GrowingInfo() {
    }

    public GrowingInfo(String label) {
        this.label = label;
    }
}
