/*
 * Extra data attached to a common message. Gson reads it from the JSON keys in @SerializedName,
 * and Realm can store it because it extends RealmObject. Each realmGet$/realmSet$ override only
 * returns or assigns the field of the same name.
 */
package com.drarerix.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import io.realm.com_drarerix_modellib_data_model_msg_ComMsgExtDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

public class ComMsgExtData  extends RealmObject implements Serializable, com_drarerix_modellib_data_model_msg_ComMsgExtDataRealmProxyInterface {

    @SerializedName("nickname_color")
    public String nicknameColor;

    @SerializedName("msg_type")
    public String msgType;

    //骰子
    @SerializedName("dicePoint")
    public int dicePoint;

    /**
     * realm$injectObjectContext() runs only when the instance is also a RealmObjectProxy.
     */
    public ComMsgExtData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$dicePoint() {
        return dicePoint;
    }

    @Override
    public void realmSet$msgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public String realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$nicknameColor() {
        return nicknameColor;
    }

    @Override
    public void realmSet$dicePoint(int dicePoint) {
        this.dicePoint = dicePoint;
    }

    @Override
    public void realmSet$nicknameColor(String nicknameColor) {
        this.nicknameColor = nicknameColor;
    }

    /**
     * getDicePoint and getMsgType read the fields directly rather than calling the realmGet$
     * accessors.
     */
    public int getDicePoint() {
        return dicePoint;
    }

    public String getMsgType() {
        return msgType;
    }
}
