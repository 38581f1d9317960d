// Stands in for the accessor interface that Realm's annotation processor generates for the model SendMsgBtnInfo:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_msg_SendMsgBtnInfoRealmProxyInterface {
    String realmGet$tag();
    String realmGet$text();
    void realmSet$tag(String tag);
    void realmSet$text(String text);
}
