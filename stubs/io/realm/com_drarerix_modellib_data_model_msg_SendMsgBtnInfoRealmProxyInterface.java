// Stand-in for the Realm annotation processor's generated accessor interface of SendMsgBtnInfo (io.realm.SendMsgBtnInfoRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface o3 {
    String B();
    String D();
    void u(String tag);
    void v(String text);
}
