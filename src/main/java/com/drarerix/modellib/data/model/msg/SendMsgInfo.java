package com.drarerix.modellib.data.model.msg;

import com.app.base.data.contract.SendMsgContract;
import com.google.gson.annotations.SerializedName;
import com.drarerix.modellib.data.model.ButtonInfo;

import f.b.p3;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class SendMsgInfo  extends RealmObject implements SendMsgContract, Serializable, p3 {

    @SerializedName("content")
    public String content;

    @SerializedName("limit")
    public int limit;

    //兔费开关 0关 1开
    @SerializedName("allowed")
    public int allowed;

    //发起私信按钮
    @SerializedName("button")
    public ButtonInfo button;

    /**
     * buttons and button are separate fields; setting one never changes the other.
     */
    @SerializedName("buttons")
    public RealmList<ButtonInfo> buttons;

    public SendMsgInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // 先删除关联的按钮，再删除自身
    @Override
    public void releaseButtons() {
        // A null button is skipped, and d4() on this object still runs. The buttons list is not
        // released here, only the single button.
        if (Q() != null) {
            Q().deleteFromRealm();
        }
        deleteFromRealm();
    }

    @Override
    public String A() {
        return content;
    }

    @Override
    public RealmList E3() {
        return buttons;
    }

    @Override
    public int G0() {
        return limit;
    }

    @Override
    public ButtonInfo Q() {
        return button;
    }

    @Override
    public void a(ButtonInfo button) {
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

    /**
     * Two s() overloads: s(int) sets limit, s(v2) sets buttons; the argument type decides which
     * field changes.
     */
    @Override
    public void s(RealmList buttons) {
        this.buttons = buttons;
    }
}
