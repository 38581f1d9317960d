package com.drarerix.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import f.b.o3;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * B() returns tag and D() returns text; u() sets tag and v() sets text.
 */
public class SendMsgBtnInfo extends RealmObject implements Serializable, o3 {

    @SerializedName("text")
    public String text;

    @SerializedName("tag")
    public String tag;

    /**
     * p0() runs only when the instance is also an l_2.
     */
    public SendMsgBtnInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public void u(String tag) {
        this.tag = tag;
    }

    @Override
    public void v(String text) {
        this.text = text;
    }
}
