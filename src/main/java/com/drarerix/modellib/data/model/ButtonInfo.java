package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import f.b.k_2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Button stored by Realm, also parsed by Gson and passed around as Serializable.
 */
public class ButtonInfo extends RealmObject implements Serializable, k_2 {
    @SerializedName("text")
    public String text;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("tag")
    public String tag;
    @SerializedName("delay")
    public int delay;
    @SerializedName("link")
    public String link;

    public ButtonInfo() {
        // Only Realm proxy subclasses need their object context injected; instances made with new
        // skip this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The short-named overrides read and write the fields directly. On a managed proxy they are
     * replaced by database access, so code holding managed objects should use them rather than the
     * fields.
     */
    @Override
    public void A1(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String B() {
        return tag;
    }

    @Override
    public String D() {
        return text;
    }

    @Override
    public void O(int delay) {
        this.delay = delay;
    }

    @Override
    public String O2() {
        return backgroundColor;
    }

    @Override
    public int T0() {
        return delay;
    }

    @Override
    public void W0(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String g1() {
        return textColor;
    }

    @Override
    public void u(String tag) {
        this.tag = tag;
    }

    @Override
    public void v(String text) {
        this.text = text;
    }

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
