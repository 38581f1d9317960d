// Stand-in for the Realm annotation processor's generated accessor interface of GiftReward (io.realm.GiftRewardRealmProxyInterface):
// the obfuscated accessors the model declares, as the model writes them.
package f.b;

public interface n0 {
    void A(String image);
    void L0(String sign);
    String M();
    String P0();
    String S0();
    void T0(String winning);
    void f1(String giftId);
    int h0();
    void j(int gold);
    String k2();
    void m1(String style);
    String s1();
}
