// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest_SendMsg_Button (io.realm.ChatRequest_SendMsg_ButtonRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface r {
    String B();
    String D();
    void u(String tag);
    void v(String text);
}
