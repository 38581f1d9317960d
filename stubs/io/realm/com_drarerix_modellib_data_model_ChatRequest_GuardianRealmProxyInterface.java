// Stands in for the accessor interface that Realm's annotation processor generates for the model ChatRequest_Guardian:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_ChatRequest_GuardianRealmProxyInterface {
    void realmSet$isAngel(int isAngel);
    String realmGet$button();
    void realmSet$description(String description);
    int realmGet$isAngel();
    String realmGet$description();
    void realmSet$guardScore(int guardScore);
    int realmGet$guardScore();
    void realmSet$button(String button);
}
