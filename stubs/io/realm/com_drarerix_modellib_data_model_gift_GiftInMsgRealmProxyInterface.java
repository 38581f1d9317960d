// Stand-in for the Realm annotation processor's generated accessor interface of GiftInMsg (io.realm.GiftInMsgRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface k0 {
    String A0();
    String D0();
    void F(String frameZip);
    void H(String frameZipMd5);
    String J();
    String J0();
    int K();
    void L(String animType);
    String L0();
    void Q(String specialZipMd5);
    void U(String frameNum);
    void V(String specialZip);
    String Y();
    void f(int price);
    void h(String giftName);
    String i0();
    String n();
    void r(String giftId);
    void t(String src);
    String z();
}
