package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import f.b.r;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Leaf object with no links, deleted by its owning ChatRequest_SendMsg.
 */
public class ChatRequest_SendMsg_Button extends RealmObject implements Serializable, r {
    @SerializedName("text")
    public String text;
    @SerializedName("tag")
    public String tag;

    public ChatRequest_SendMsg_Button() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * B and u access tag, D and v access text.
     */
    @Override
    public String B() {
        return tag;
    }

    @Override
    public String D() {
        return text;
    }

    @Override
    public void u(String tag) {
        this.tag = tag;
    }

    @Override
    public void v(String text) {
        this.text = text;
    }
}
