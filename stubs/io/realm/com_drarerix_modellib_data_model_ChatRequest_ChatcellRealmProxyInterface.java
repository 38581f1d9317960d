// Stands in for the accessor interface that Realm's annotation processor generates for the model ChatRequest_Chatcell:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

import com.drarerix.modellib.data.model.ChatRequest_Chatcell_CellFrom;
import com.drarerix.modellib.data.model.ChatRequest_Chatcell_CellTo;

public interface com_drarerix_modellib_data_model_ChatRequest_ChatcellRealmProxyInterface {
    void realmSet$cellFrom(ChatRequest_Chatcell_CellFrom cellFrom);
    void realmSet$cellTo(ChatRequest_Chatcell_CellTo cellTo);
    ChatRequest_Chatcell_CellTo realmGet$cellTo();
    ChatRequest_Chatcell_CellFrom realmGet$cellFrom();
}
