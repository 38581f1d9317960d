// Stands in for the accessor interface that Realm's annotation processor generates for the model ButtonInfo:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_ButtonInfoRealmProxyInterface {
    void realmSet$textColor(String textColor);
    String realmGet$tag();
    String realmGet$text();
    void realmSet$delay(int delay);
    String realmGet$backgroundColor();
    int realmGet$delay();
    void realmSet$backgroundColor(String backgroundColor);
    String realmGet$textColor();
    void realmSet$tag(String tag);
    void realmSet$text(String text);
}
