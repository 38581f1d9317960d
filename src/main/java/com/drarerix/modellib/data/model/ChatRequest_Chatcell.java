/*
 * Realm-stored chat cell that links a sender entry and a receiver entry, each keyed by a userId.
 * ChatRequest.deleteCascade calls this class's deleteCascade, so both entries are removed along
 * with the cell.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import app.module.data.model.base.CascadeDeletable;

import io.realm.com_drarerix_modellib_data_model_ChatRequest_ChatcellRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatRequest_Chatcell extends RealmObject implements CascadeDeletable, Serializable, com_drarerix_modellib_data_model_ChatRequest_ChatcellRealmProxyInterface {
    @SerializedName("cell_from")
    public ChatRequest_Chatcell_CellFrom cellFrom;
    @SerializedName("cell_to")
    public ChatRequest_Chatcell_CellTo cellTo;

    public ChatRequest_Chatcell() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void deleteCascade() {
        // 删除关联的对象
        if(realmGet$cellFrom() != null) {
            // CellFrom is keyed by userId, so one row can be linked from several cells, and
            // deleting it here removes it for all of them.
            realmGet$cellFrom().deleteFromRealm();
        }
        if(realmGet$cellTo() != null) {
            realmGet$cellTo().deleteFromRealm();
        }
        deleteFromRealm();
    }

    @Override
    public void realmSet$cellFrom(ChatRequest_Chatcell_CellFrom cellFrom) {
        this.cellFrom = cellFrom;
    }

    @Override
    public void realmSet$cellTo(ChatRequest_Chatcell_CellTo cellTo) {
        this.cellTo = cellTo;
    }

    @Override
    public ChatRequest_Chatcell_CellTo realmGet$cellTo() {
        return cellTo;
    }

    @Override
    public ChatRequest_Chatcell_CellFrom realmGet$cellFrom() {
        return cellFrom;
    }
}
