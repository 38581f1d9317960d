// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest_Chatcell_CellFrom (io.realm.ChatRequest_Chatcell_CellFromRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface n {
    void a(long userId);
    long s();
}
