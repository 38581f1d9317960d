// Stands in for the accessor interface that Realm's annotation processor generates for the model SendMsgInfo:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

import com.drarerix.modellib.data.model.ButtonInfo;

public interface com_drarerix_modellib_data_model_msg_SendMsgInfoRealmProxyInterface {
    String realmGet$content();
    RealmList realmGet$buttons();
    int realmGet$limit();
    ButtonInfo realmGet$button();
    void realmSet$button(ButtonInfo button);
    void realmSet$allowed(int allowed);
    int realmGet$allowed();
    void realmSet$content(String content);
    void realmSet$limit(int limit);
    void realmSet$buttons(RealmList buttons);
}
