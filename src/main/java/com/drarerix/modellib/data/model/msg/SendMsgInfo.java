/*
 * Holds message-sending data read by Gson from JSON and stored through Realm. It implements
 * SendMsgContract, whose releaseButtons deletes the single linked button and then this object from
 * the Realm. The other overrides are the plain realmGet$/realmSet$ pairs for the five fields.
 */
package com.drarerix.modellib.data.model.msg;

import com.app.base.data.contract.SendMsgContract;
import com.google.gson.annotations.SerializedName;
import com.drarerix.modellib.data.model.ButtonInfo;

import io.realm.com_drarerix_modellib_data_model_msg_SendMsgInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class SendMsgInfo  extends RealmObject implements SendMsgContract, Serializable, com_drarerix_modellib_data_model_msg_SendMsgInfoRealmProxyInterface {

    @SerializedName("content")
    public String content;

    /**
     * limit and allowed are ints, so keys missing from the JSON leave them at 0.
     */
    @SerializedName("limit")
    public int limit;

    //兔费开关 0关 1开
    @SerializedName("allowed")
    public int allowed;

    //发起私信按钮
    @SerializedName("button")
    public ButtonInfo button;

    /**
     * A RealmList holds the to-many link to ButtonInfo objects, separate from the single button
     * field above.
     */
    @SerializedName("buttons")
    public RealmList<ButtonInfo> buttons;

    /**
     * Injects the Realm object context only when this instance is a RealmObjectProxy; an object
     * made with new skips it.
     */
    public SendMsgInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // 先删除关联的按钮，再删除自身
    @Override
    public void releaseButtons() {
        // A null button is skipped, and deleteFromRealm() on this object still runs. The buttons list is not
        // released here, only the single button.
        if (realmGet$button() != null) {
            realmGet$button().deleteFromRealm();
        }
        // This delete runs last because Realm does not allow the fields of a deleted object, such
        // as button, to be read. Both deletes must run inside a Realm write transaction.
        deleteFromRealm();
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public RealmList realmGet$buttons() {
        return buttons;
    }

    @Override
    public int realmGet$limit() {
        return limit;
    }

    @Override
    public ButtonInfo realmGet$button() {
        return button;
    }

    @Override
    public void realmSet$button(ButtonInfo button) {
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

    /**
     * realmSet$limit(int) sets limit and realmSet$buttons(RealmList) sets buttons; neither changes
     * the other field.
     */
    @Override
    public void realmSet$buttons(RealmList buttons) {
        this.buttons = buttons;
    }
}
