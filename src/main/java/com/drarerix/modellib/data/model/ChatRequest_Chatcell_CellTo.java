/*
 * Realm object for a chat cell's receiver, holding only a userId, which is its primary key. Linked
 * from ChatRequest_Chatcell, whose deleteCascade deletes it.
 */
package com.drarerix.modellib.data.model;

import io.realm.com_drarerix_modellib_data_model_ChatRequest_Chatcell_CellToRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatRequest_Chatcell_CellTo extends RealmObject implements Serializable, com_drarerix_modellib_data_model_ChatRequest_Chatcell_CellToRealmProxyInterface {
    /**
     * Unset, this is 0, so two new objects left at the default would both use key 0.
     */
    @PrimaryKey
    public long userId;

    public ChatRequest_Chatcell_CellTo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }
}
