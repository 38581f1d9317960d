// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest_SendMsg (io.realm.ChatRequest_SendMsgRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

import com.drarerix.modellib.data.model.ChatRequest_SendMsg_Button;

public interface q {
    String A();
    int G0();
    ChatRequest_SendMsg_Button Q();
    void a(ChatRequest_SendMsg_Button button);
    void e(int allowed);
    int l0();
    void q(String content);
    void s(int limit);
}
