// Stand-in for the Realm annotation processor's generated accessor interface of ButtonInfo (io.realm.ButtonInfoRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface k_2 {
    void A1(String textColor);
    String B();
    String D();
    void O(int delay);
    String O2();
    int T0();
    void W0(String backgroundColor);
    String g1();
    void u(String tag);
    void v(String text);
}
