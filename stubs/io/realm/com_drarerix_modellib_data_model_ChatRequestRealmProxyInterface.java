// Stands in for the accessor interface that Realm's annotation processor generates for the model ChatRequest:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

import app.module.data.model.entity.chat.ChatBody;
import com.drarerix.modellib.data.model.ChatRequest_Chatcell;
import com.drarerix.modellib.data.model.ChatRequest_Guardian;
import com.drarerix.modellib.data.model.msg.SendMsgInfo;

public interface com_drarerix_modellib_data_model_ChatRequestRealmProxyInterface {
    String realmGet$redpackNumDefaultDescribe();
    void realmSet$chatTop(String chatTop);
    ChatRequest_Guardian realmGet$guardian();
    void realmSet$redpackNumDefaultDescribe(String redpackNumDefaultDescribe);
    void realmSet$redpackNumDouble(String redpackNumDouble);
    SendMsgInfo realmGet$sendMsg();
    ChatBody realmGet$body();
    String realmGet$chatScreen();
    String realmGet$redpackRemarkPlaceholder();
    String realmGet$redpackNumDouble();
    void realmSet$redpackNumPlaceholder(String redpackNumPlaceholder);
    void realmSet$chatcell(ChatRequest_Chatcell chatcell);
    void realmSet$guardian(ChatRequest_Guardian guardian);
    void realmSet$sendMsg(SendMsgInfo sendMsg);
    void realmSet$body(ChatBody body);
    void realmSet$redpackRemarkPlaceholder(String redpackRemarkPlaceholder);
    void realmSet$chatScreen(String chatScreen);
    void realmSet$chatKey(String chatKey);
    void realmSet$redpackNumDescribe(String redpackNumDescribe);
    String realmGet$redpackNumPlaceholder();
    String realmGet$redpackGoldnumPlaceholder();
    String realmGet$chatPlaceholder();
    String realmGet$chatKey();
    ChatRequest_Chatcell realmGet$chatcell();
    void realmSet$videoVerified(int videoVerified);
    String realmGet$chatTop();
    int realmGet$videoVerified();
    void realmSet$chatPlaceholder(String chatPlaceholder);
    void realmSet$redpackGoldnumPlaceholder(String redpackGoldnumPlaceholder);
    String realmGet$chatTips();
    String realmGet$redpackNumDescribe();
    void realmSet$chatTips(String chatTips);
}
