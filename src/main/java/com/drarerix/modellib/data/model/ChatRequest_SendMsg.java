package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import app.module.data.model.base.CascadeDeletable;

import f.b.q;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Send-message settings stored by Realm, with one linked button that deleteCascade removes
 * together with it.
 */
public class ChatRequest_SendMsg extends RealmObject implements CascadeDeletable, Serializable, q {
    @SerializedName("allowed")
    public int allowed;
    @SerializedName("content")
    public String content;
    @SerializedName("limit")
    public int limit;
    @SerializedName("button")
    public ChatRequest_SendMsg_Button button;

    public ChatRequest_SendMsg() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The button is deleted first, because this row is invalid after its own deleteFromRealm.
     */
    @Override
    public void deleteCascade() {
        // 删除关联的对象
        if (Q() != null) {
            Q().deleteFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * Accessors: A and q for content, G0 and s for limit, l0 and e for allowed, Q and a for
     * button.
     */
    @Override
    public String A() {
        return content;
    }

    @Override
    public int G0() {
        return limit;
    }

    @Override
    public ChatRequest_SendMsg_Button Q() {
        return button;
    }

    @Override
    public void a(ChatRequest_SendMsg_Button button) {
        this.button = button;
    }

    @Override
    public void e(int allowed) {
        this.allowed = allowed;
    }

    @Override
    public int l0() {
        return allowed;
    }

    @Override
    public void q(String content) {
        this.content = content;
    }

    @Override
    public void s(int limit) {
        this.limit = limit;
    }
}
