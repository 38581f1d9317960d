// Stands in for the accessor interface that Realm's annotation processor generates for the model ComMsgExtData:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_msg_ComMsgExtDataRealmProxyInterface {
    int realmGet$dicePoint();
    void realmSet$msgType(String msgType);
    String realmGet$msgType();
    String realmGet$nicknameColor();
    void realmSet$dicePoint(int dicePoint);
    void realmSet$nicknameColor(String nicknameColor);
}
