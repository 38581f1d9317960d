package com.drarerix.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarerix.modellib.data.model.msg.SendMsgInfo;

import app.module.data.model.base.CascadeDeletable;
import app.module.data.model.entity.chat.ChatBody;

import f.b.l_2;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Chat settings for one chat, stored by Realm and keyed by chatKey. Linked objects are removed by
 * deleteCascade.
 */
public class ChatRequest extends RealmObject implements CascadeDeletable, Serializable, l_2 {
    @Expose
    @PrimaryKey
    public String chatKey;
    @SerializedName("chat_tips")
    public String chatTips;
    @SerializedName("chat_screen")
    public String chatScreen;
    @SerializedName("chat_top")
    public String chatTop;
    @SerializedName("chat_placeholder")
    public String chatPlaceholder;
    @SerializedName("chatcell")
    public ChatRequest_Chatcell chatcell;
    @SerializedName("guardian")
    public ChatRequest_Guardian guardian;

    @SerializedName("video_verified")
    public int videoVerified;
    @SerializedName("redpack_goldnum_placeholder")
    public String redpackGoldnumPlaceholder;
    @SerializedName("redpack_num_placeholder")
    public String redpackNumPlaceholder;
    @SerializedName("redpack_remark_placeholder")
    public String redpackRemarkPlaceholder;
    @SerializedName("redpack_num_double")
    public String redpackNumDouble;
    @SerializedName("redpack_num_describe")
    public String redpackNumDescribe;
    @SerializedName("redpack_num_default_describe")
    public String redpackNumDefaultDescribe;
    @SerializedName("send_msg")
    public SendMsgInfo sendMsg;
    @SerializedName("body")
    public ChatBody body;

    public ChatRequest() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each link may be null. Children are handled before this row, because after deleteFromRealm
     * this object is invalid and its links can no longer be read.
     */
    @Override
    public void deleteCascade() {
        // 删除关联的对象
        if (M0() != null) {
            // sendMsg is passed to releaseButtons rather than deleted here.
            M0().releaseButtons();
        }
        if (F0() != null) {
            // The guardian has no links of its own, so a plain delete is enough.
            F0().deleteFromRealm();
        }
        if (n3() != null) {
            // The chat cell removes its from and to rows before itself.
            n3().deleteCascade();
        }
        deleteFromRealm();
    }

    /**
     * The short-named overrides are plain field accessors. The a(...) overloads set whichever link
     * matches the argument type.
     */
    @Override
    public String B2() {
        return redpackNumDefaultDescribe;
    }

    @Override
    public void D0(String chatTop) {
        this.chatTop = chatTop;
    }

    @Override
    public ChatRequest_Guardian F0() {
        return guardian;
    }

    @Override
    public void G0(String redpackNumDefaultDescribe) {
        this.redpackNumDefaultDescribe = redpackNumDefaultDescribe;
    }

    @Override
    public void I1(String redpackNumDouble) {
        this.redpackNumDouble = redpackNumDouble;
    }

    @Override
    public SendMsgInfo M0() {
        return sendMsg;
    }

    @Override
    public ChatBody O3() {
        return body;
    }

    @Override
    public String T2() {
        return chatScreen;
    }

    @Override
    public String V3() {
        return redpackRemarkPlaceholder;
    }

    @Override
    public String X0() {
        return redpackNumDouble;
    }

    @Override
    public void Y0(String redpackNumPlaceholder) {
        this.redpackNumPlaceholder = redpackNumPlaceholder;
    }

    @Override
    public void a(ChatRequest_Chatcell chatcell) {
        this.chatcell = chatcell;
    }

    @Override
    public void a(ChatRequest_Guardian guardian) {
        this.guardian = guardian;
    }

    @Override
    public void a(SendMsgInfo sendMsg) {
        this.sendMsg = sendMsg;
    }

    @Override
    public void a(ChatBody body) {
        this.body = body;
    }

    @Override
    public void d1(String redpackRemarkPlaceholder) {
        this.redpackRemarkPlaceholder = redpackRemarkPlaceholder;
    }

    @Override
    public void e0(String chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void i(String chatKey) {
        this.chatKey = chatKey;
    }

    @Override
    public void i0(String redpackNumDescribe) {
        this.redpackNumDescribe = redpackNumDescribe;
    }

    @Override
    public String i1() {
        return redpackNumPlaceholder;
    }

    @Override
    public String i3() {
        return redpackGoldnumPlaceholder;
    }

    @Override
    public String j2() {
        return chatPlaceholder;
    }

    @Override
    public String m() {
        return chatKey;
    }

    @Override
    public ChatRequest_Chatcell n3() {
        return chatcell;
    }

    @Override
    public void p(int videoVerified) {
        this.videoVerified = videoVerified;
    }

    @Override
    public String q3() {
        return chatTop;
    }

    @Override
    public int s0() {
        return videoVerified;
    }

    @Override
    public void u1(String chatPlaceholder) {
        this.chatPlaceholder = chatPlaceholder;
    }

    @Override
    public void v1(String redpackGoldnumPlaceholder) {
        this.redpackGoldnumPlaceholder = redpackGoldnumPlaceholder;
    }

    @Override
    public String v3() {
        return chatTips;
    }

    @Override
    public String x1() {
        return redpackNumDescribe;
    }

    @Override
    public void y0(String chatTips) {
        this.chatTips = chatTips;
    }
}
