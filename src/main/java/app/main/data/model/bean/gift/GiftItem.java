/*
 * Gift record that Gson fills from the server and Realm stores. Most fields take several JSON key
 * spellings through SerializedName alternates. Plain getters expose the svga and zip animation
 * names and urls. The realmGet$ methods read giftId, name, price, imageUrl, animType and the
 * special and frame zip fields, and the realmSet$ methods write the first five of these, all
 * directly on the fields.
 */
package app.main.data.model.bean.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A gift of the gift shop, kept in Realm with the names and urls of its svga or zip animation.
 * The realmGet$ and realmSet$ methods are the Realm accessors GiftInMsg copies through.
 */
public class GiftItem extends RealmObject implements Serializable {
    /**
     * The id may arrive as "id", "gift_id" or "giftId"; whichever key is present lands in giftId.
     */
    @SerializedName(value = "id", alternate = {"gift_id", "giftId"})
    public String giftId;
    public String name;
    public int price;
    /**
     * Four key spellings map to this field, including the short "image" and "src".
     */
    @SerializedName(value = "image_url", alternate = {"imageUrl", "image", "src"})
    public String imageUrl;
    @SerializedName(value = "anim_type", alternate = {"animType"})
    public String animType;
    @SerializedName(value = "svga_name", alternate = {"svgaName"})
    public String svgaName;
    @SerializedName(value = "svga_url", alternate = {"svgaUrl"})
    public String svgaUrl;
    @SerializedName(value = "zip_name", alternate = {"zipName"})
    public String zipName;
    @SerializedName(value = "zip_url", alternate = {"zipUrl"})
    public String zipUrl;
    @SerializedName(value = "special_zip", alternate = {"specialZip"})
    public String specialZip;
    @SerializedName(value = "special_zip_md5", alternate = {"specialZipMd5"})
    public String specialZipMd5;
    @SerializedName(value = "frame_zip", alternate = {"frameZip"})
    public String frameZip;
    @SerializedName(value = "frame_zip_md5", alternate = {"frameZipMd5"})
    public String frameZipMd5;
    /**
     * frameNum is held as a String rather than a number, so any reader that needs a count must
     * parse it.
     */
    @SerializedName(value = "frame_num", alternate = {"frameNum"})
    public String frameNum;

    public String getSvgaName() {
        return svgaName;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public String getZipName() {
        return zipName;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    /**
     * These accessors return the fields directly, with no Realm lookup in this class.
     */
    public String realmGet$giftId() {
        return giftId;
    }

    public String realmGet$name() {
        return name;
    }

    public int realmGet$price() {
        return price;
    }

    public String realmGet$imageUrl() {
        return imageUrl;
    }

    public String realmGet$animType() {
        return animType;
    }

    public String realmGet$specialZip() {
        return specialZip;
    }

    public String realmGet$specialZipMd5() {
        return specialZipMd5;
    }

    public String realmGet$frameZip() {
        return frameZip;
    }

    public String realmGet$frameZipMd5() {
        return frameZipMd5;
    }

    public String realmGet$frameNum() {
        return frameNum;
    }

    /**
     * Setters exist only for giftId, name, price, imageUrl and animType; the svga, zip, special
     * and frame fields have no realmSet$ method here.
     */
    public void realmSet$giftId(String giftId) {
        this.giftId = giftId;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$price(int price) {
        this.price = price;
    }

    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void realmSet$animType(String animType) {
        this.animType = animType;
    }
}
