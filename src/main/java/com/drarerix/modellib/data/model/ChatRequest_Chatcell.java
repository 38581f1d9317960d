package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import app.module.data.model.base.CascadeDeletable;

import f.b.m;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Links the two users of a chat cell; deleteCascade removes both ends along with it.
 */
public class ChatRequest_Chatcell extends RealmObject implements CascadeDeletable, Serializable, m {
    @SerializedName("cell_from")
    public ChatRequest_Chatcell_CellFrom cellFrom;
    @SerializedName("cell_to")
    public ChatRequest_Chatcell_CellTo cellTo;

    public ChatRequest_Chatcell() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Links are read before this row's deleteFromRealm, which invalidates it.
     */
    @Override
    public void deleteCascade() {
        // 删除关联的对象
        if(g2() != null) {
            // Rows are keyed by userId, so a row linked from several cells is removed for all of
            // them.
            g2().deleteFromRealm();
        }
        if(a1() != null) {
            a1().deleteFromRealm();
        }
        deleteFromRealm();
    }

    @Override
    public void a(ChatRequest_Chatcell_CellFrom cellFrom) {
        this.cellFrom = cellFrom;
    }

    @Override
    public void a(ChatRequest_Chatcell_CellTo cellTo) {
        this.cellTo = cellTo;
    }

    @Override
    public ChatRequest_Chatcell_CellTo a1() {
        return cellTo;
    }

    @Override
    public ChatRequest_Chatcell_CellFrom g2() {
        return cellFrom;
    }
}
