// Stand-in for the Realm annotation processor's generated accessor interface of ComMsgExtData (io.realm.ComMsgExtDataRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface s {
    int C3();
    void G1(String msgType);
    String K1();
    String U3();
    void Z(int dicePoint);
    void v0(String nicknameColor);
}
