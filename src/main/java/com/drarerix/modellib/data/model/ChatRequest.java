/*
 * Realm-stored chat screen configuration, keyed by chatKey, combining tip and placeholder texts
 * with linked objects for the chat cell, guardian, send-message settings and body. Gson fills it
 * from JSON. Removing it must go through deleteCascade, which first clears the linked child
 * objects and then deletes this row. The realmGet$/realmSet$ overrides implement Realm's generated
 * proxy interface, and on a managed object only those accessors see stored data.
 */
package com.drarerix.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarerix.modellib.data.model.msg.SendMsgInfo;

import app.module.data.model.base.CascadeDeletable;
import app.module.data.model.entity.chat.ChatBody;

import io.realm.com_drarerix_modellib_data_model_ChatRequestRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChatRequest extends RealmObject implements CascadeDeletable, Serializable, com_drarerix_modellib_data_model_ChatRequestRealmProxyInterface {
    /**
     * Primary key: Realm keeps at most one ChatRequest per chatKey value. No SerializedName is
     * given, so Gson matches this field by its Java name.
     */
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

    /**
     * An int flag; if video_verified is absent from the JSON it stays 0.
     */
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

    /**
     * Proxy subclasses pass the instanceof check and get their Realm context injected; a plain
     * instance built by Gson skips it.
     */
    public ChatRequest() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void deleteCascade() {
        // 删除关联的对象
        if (realmGet$sendMsg() != null) {
            // Delegates to SendMsgInfo.releaseButtons and does not delete the SendMsgInfo row
            // here.
            realmGet$sendMsg().releaseButtons();
        }
        if (realmGet$guardian() != null) {
            // ChatRequest_Guardian has no links of its own, so deleting it directly leaves nothing
            // behind.
            realmGet$guardian().deleteFromRealm();
        }
        if (realmGet$chatcell() != null) {
            // Cascades so that the chat cell's cellFrom and cellTo rows are deleted along with it.
            realmGet$chatcell().deleteCascade();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ overrides are plain field accessors. Each realmSet$ of a link sets
     * the link it is named after.
     */
    @Override
    public String realmGet$redpackNumDefaultDescribe() {
        return redpackNumDefaultDescribe;
    }

    @Override
    public void realmSet$chatTop(String chatTop) {
        this.chatTop = chatTop;
    }

    @Override
    public ChatRequest_Guardian realmGet$guardian() {
        return guardian;
    }

    @Override
    public void realmSet$redpackNumDefaultDescribe(String redpackNumDefaultDescribe) {
        this.redpackNumDefaultDescribe = redpackNumDefaultDescribe;
    }

    @Override
    public void realmSet$redpackNumDouble(String redpackNumDouble) {
        this.redpackNumDouble = redpackNumDouble;
    }

    @Override
    public SendMsgInfo realmGet$sendMsg() {
        return sendMsg;
    }

    @Override
    public ChatBody realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$chatScreen() {
        return chatScreen;
    }

    @Override
    public String realmGet$redpackRemarkPlaceholder() {
        return redpackRemarkPlaceholder;
    }

    @Override
    public String realmGet$redpackNumDouble() {
        return redpackNumDouble;
    }

    @Override
    public void realmSet$redpackNumPlaceholder(String redpackNumPlaceholder) {
        this.redpackNumPlaceholder = redpackNumPlaceholder;
    }

    @Override
    public void realmSet$chatcell(ChatRequest_Chatcell chatcell) {
        this.chatcell = chatcell;
    }

    @Override
    public void realmSet$guardian(ChatRequest_Guardian guardian) {
        this.guardian = guardian;
    }

    @Override
    public void realmSet$sendMsg(SendMsgInfo sendMsg) {
        this.sendMsg = sendMsg;
    }

    @Override
    public void realmSet$body(ChatBody body) {
        this.body = body;
    }

    @Override
    public void realmSet$redpackRemarkPlaceholder(String redpackRemarkPlaceholder) {
        this.redpackRemarkPlaceholder = redpackRemarkPlaceholder;
    }

    @Override
    public void realmSet$chatScreen(String chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void realmSet$chatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    @Override
    public void realmSet$redpackNumDescribe(String redpackNumDescribe) {
        this.redpackNumDescribe = redpackNumDescribe;
    }

    @Override
    public String realmGet$redpackNumPlaceholder() {
        return redpackNumPlaceholder;
    }

    @Override
    public String realmGet$redpackGoldnumPlaceholder() {
        return redpackGoldnumPlaceholder;
    }

    @Override
    public String realmGet$chatPlaceholder() {
        return chatPlaceholder;
    }

    /**
     * On a managed proxy this getter reads the stored key; the Java field itself is not filled
     * there.
     */
    @Override
    public String realmGet$chatKey() {
        return chatKey;
    }

    @Override
    public ChatRequest_Chatcell realmGet$chatcell() {
        return chatcell;
    }

    @Override
    public void realmSet$videoVerified(int videoVerified) {
        this.videoVerified = videoVerified;
    }

    @Override
    public String realmGet$chatTop() {
        return chatTop;
    }

    @Override
    public int realmGet$videoVerified() {
        return videoVerified;
    }

    @Override
    public void realmSet$chatPlaceholder(String chatPlaceholder) {
        this.chatPlaceholder = chatPlaceholder;
    }

    @Override
    public void realmSet$redpackGoldnumPlaceholder(String redpackGoldnumPlaceholder) {
        this.redpackGoldnumPlaceholder = redpackGoldnumPlaceholder;
    }

    @Override
    public String realmGet$chatTips() {
        return chatTips;
    }

    @Override
    public String realmGet$redpackNumDescribe() {
        return redpackNumDescribe;
    }

    @Override
    public void realmSet$chatTips(String chatTips) {
        this.chatTips = chatTips;
    }
}
