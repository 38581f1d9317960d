/*
 * A small pair of strings, text and tag, that Realm can store. Gson reads them from JSON keys of
 * the same names, and the class has no logic beyond its accessors.
 */
package com.drarerix.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_msg_SendMsgBtnInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * realmGet$tag() returns tag and realmGet$text() returns text; realmSet$tag() and realmSet$text() set them.
 */
public class SendMsgBtnInfo extends RealmObject implements Serializable, com_drarerix_modellib_data_model_msg_SendMsgBtnInfoRealmProxyInterface {

    /**
     * Either string stays null when its key is missing from the JSON, since nothing here supplies
     * a default.
     */
    @SerializedName("text")
    public String text;

    /**
     * tag is stored as given, and nothing in this class checks or compares it.
     */
    @SerializedName("tag")
    public String tag;

    /**
     * realm$injectObjectContext() runs only when the instance is also a RealmObjectProxy.
     */
    public SendMsgBtnInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
