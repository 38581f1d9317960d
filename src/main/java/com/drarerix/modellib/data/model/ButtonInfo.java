/*
 * Button description parsed from JSON by Gson that can also be stored in Realm. It is used
 * unmanaged inside ErrorButtonInfo and ErrorDialogInfo. The realmGet$/realmSet$ pairs exist for
 * Realm's generated proxy interface. The plain getX methods read the fields.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_ButtonInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ButtonInfo extends RealmObject implements Serializable, com_drarerix_modellib_data_model_ButtonInfoRealmProxyInterface {
    @SerializedName("text")
    public String text;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("tag")
    public String tag;
    /**
     * An int, so a missing delay key leaves 0.
     */
    @SerializedName("delay")
    public int delay;
    @SerializedName("link")
    public String link;

    /**
     * Realm's proxy subclasses run this constructor too; for them the cast succeeds and the object
     * context is injected, while a plain new ButtonInfo() skips that step.
     */
    public ButtonInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The realmGet$/realmSet$ overrides read and write the fields directly. On a managed proxy they are
     * replaced by database access, so code holding managed objects should use them rather than the
     * fields.
     */
    @Override
    public void realmSet$textColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$delay(int delay) {
        this.delay = delay;
    }

    @Override
    public String realmGet$backgroundColor() {
        return backgroundColor;
    }

    @Override
    public int realmGet$delay() {
        return delay;
    }

    @Override
    public void realmSet$backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String realmGet$textColor() {
        return textColor;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    /**
     * These getters return the Java fields; on an unmanaged instance, such as one built by Gson,
     * those fields hold the parsed values.
     */
    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getDelay() {
        return delay;
    }

    public String getLink() {
        return link;
    }
}
