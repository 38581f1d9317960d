// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest_Chatcell (io.realm.ChatRequest_ChatcellRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

import com.drarerix.modellib.data.model.ChatRequest_Chatcell_CellFrom;
import com.drarerix.modellib.data.model.ChatRequest_Chatcell_CellTo;

public interface m {
    void a(ChatRequest_Chatcell_CellFrom cellFrom);
    void a(ChatRequest_Chatcell_CellTo cellTo);
    ChatRequest_Chatcell_CellTo a1();
    ChatRequest_Chatcell_CellFrom g2();
}
