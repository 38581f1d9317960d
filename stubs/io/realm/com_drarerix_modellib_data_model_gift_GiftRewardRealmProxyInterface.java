// Stands in for the accessor interface that Realm's annotation processor generates for the model GiftReward:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_gift_GiftRewardRealmProxyInterface {
    void realmSet$image(String image);
    void realmSet$sign(String sign);
    String realmGet$image();
    String realmGet$giftId();
    String realmGet$winning();
    void realmSet$winning(String winning);
    void realmSet$giftId(String giftId);
    int realmGet$gold();
    void realmSet$gold(int gold);
    String realmGet$style();
    void realmSet$style(String style);
    String realmGet$sign();
}
