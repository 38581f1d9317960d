/*
 * Realm-stored button holding a text and a tag, linked from ChatRequest_SendMsg. It has no links
 * of its own. The parent's deleteCascade deletes it with a single deleteFromRealm. Gson fills both
 * fields from JSON.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_ChatRequest_SendMsg_ButtonRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatRequest_SendMsg_Button extends RealmObject implements Serializable, com_drarerix_modellib_data_model_ChatRequest_SendMsg_ButtonRealmProxyInterface {
    @SerializedName("text")
    public String text;
    @SerializedName("tag")
    public String tag;

    /**
     * Proxy subclasses get their Realm context injected here; plain instances skip it.
     */
    public ChatRequest_SendMsg_Button() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * realmGet$tag and realmSet$tag access tag, realmGet$text and realmSet$text access text.
     */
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
