/*
 * Realm-stored send-message settings with an allowed flag, a content text, a limit and one linked
 * button. Its deleteCascade removes the linked button before the row itself. Gson fills it from
 * JSON.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import app.module.data.model.base.CascadeDeletable;

import io.realm.com_drarerix_modellib_data_model_ChatRequest_SendMsgRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatRequest_SendMsg extends RealmObject implements CascadeDeletable, Serializable, com_drarerix_modellib_data_model_ChatRequest_SendMsgRealmProxyInterface {
    /**
     * allowed and limit are ints, so missing keys leave 0.
     */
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

    @Override
    public void deleteCascade() {
        // 删除关联的对象
        if (realmGet$button() != null) {
            realmGet$button().deleteFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * Accessors: realmGet$ and realmSet$ of content, limit, allowed and button.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$limit() {
        return limit;
    }

    @Override
    public ChatRequest_SendMsg_Button realmGet$button() {
        return button;
    }

    @Override
    public void realmSet$button(ChatRequest_SendMsg_Button button) {
        this.button = button;
    }

    @Override
    public void realmSet$allowed(int allowed) {
        this.allowed = allowed;
    }

    @Override
    public int realmGet$allowed() {
        return allowed;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$limit(int limit) {
        this.limit = limit;
    }
}
