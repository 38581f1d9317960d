package com.drarerix.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import f.b.s;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.io.Serializable;

public class ComMsgExtData  extends RealmObject implements Serializable, s {

    @SerializedName("nickname_color")
    public String nicknameColor;

    @SerializedName("msg_type")
    public String msgType;

    //骰子
    @SerializedName("dicePoint")
    public int dicePoint;

    /**
     * p0() runs only when the instance is also an l_2.
     */
    public ComMsgExtData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns 0 when the JSON has no "dicePoint" key; that key is camelCase, unlike the snake_case
     * keys above.
     */
    @Override
    public int C3() {
        return dicePoint;
    }

    @Override
    public void G1(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public String K1() {
        return msgType;
    }

    @Override
    public String U3() {
        return nicknameColor;
    }

    @Override
    public void Z(int dicePoint) {
        this.dicePoint = dicePoint;
    }

    @Override
    public void v0(String nicknameColor) {
        this.nicknameColor = nicknameColor;
    }

    public int getDicePoint() {
        return dicePoint;
    }

    public String getMsgType() {
        return msgType;
    }
}
