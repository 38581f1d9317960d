// Stands in for the accessor interface that Realm's annotation processor generates for the model ChatRequest_Chatcell_CellTo:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_ChatRequest_Chatcell_CellToRealmProxyInterface {
    void realmSet$userId(long userId);
    long realmGet$userId();
}
