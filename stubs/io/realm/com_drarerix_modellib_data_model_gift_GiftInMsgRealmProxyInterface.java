// Stands in for the accessor interface that Realm's annotation processor generates for the model GiftInMsg:
// a realmGet$ and realmSet$ method per field, which the model implements on its own fields.
package io.realm;

public interface com_drarerix_modellib_data_model_gift_GiftInMsgRealmProxyInterface {
    String realmGet$specialZipMd5();
    String realmGet$frameZipMd5();
    void realmSet$frameZip(String frameZip);
    void realmSet$frameZipMd5(String frameZipMd5);
    String realmGet$src();
    String realmGet$frameNum();
    int realmGet$price();
    void realmSet$animType(String animType);
    String realmGet$specialZip();
    void realmSet$specialZipMd5(String specialZipMd5);
    void realmSet$frameNum(String frameNum);
    void realmSet$specialZip(String specialZip);
    String realmGet$animType();
    void realmSet$price(int price);
    void realmSet$giftName(String giftName);
    String realmGet$frameZip();
    String realmGet$giftName();
    void realmSet$giftId(String giftId);
    void realmSet$src(String src);
    String realmGet$giftId();
}
