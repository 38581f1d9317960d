// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest_Chatcell_CellTo (io.realm.ChatRequest_Chatcell_CellToRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface o {
    void a(long userId);
    long s();
}
