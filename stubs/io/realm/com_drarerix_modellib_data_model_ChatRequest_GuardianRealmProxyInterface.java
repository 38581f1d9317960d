// Stand-in for the Realm annotation processor's generated accessor interface of ChatRequest_Guardian (io.realm.ChatRequest_GuardianRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface p {
    void D(int isAngel);
    String Q();
    void j(String description);
    int m0();
    String o();
    void r(int guardScore);
    int r0();
    void u0(String button);
}
