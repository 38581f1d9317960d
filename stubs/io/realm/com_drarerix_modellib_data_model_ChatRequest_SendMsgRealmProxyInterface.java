// Stands in for the accessor interface that Realm's annotation processor generates for the model ChatRequest_SendMsg:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

import com.drarerix.modellib.data.model.ChatRequest_SendMsg_Button;

public interface com_drarerix_modellib_data_model_ChatRequest_SendMsgRealmProxyInterface {
    String realmGet$content();
    int realmGet$limit();
    ChatRequest_SendMsg_Button realmGet$button();
    void realmSet$button(ChatRequest_SendMsg_Button button);
    void realmSet$allowed(int allowed);
    int realmGet$allowed();
    void realmSet$content(String content);
    void realmSet$limit(int limit);
}
