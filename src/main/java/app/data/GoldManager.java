package app.data;

import android.os.Build;

import com.drarerix.modellib.data.model.Product;
import com.drarerix.modellib.net.ApiGenerator;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

import app.api.response.ResponseTransformer;
import app.base.common.utils.JsonUtils;
import app.client.data.model.bean.LoginResult;
import app.config.data.model.AccountInfo2;
import app.main.core.data.model.OrderResult;
import app.main.core.data.model.QuickList;
import app.main.core.data.model.ShopList;
import app.net.api.PayApi;
import core.app.model.data.bean.ChargeProduct;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The coin account and the coin shop (pay/*). The signed-in user's last account answer is kept in
 * the preferences; with readCache the kept account (or products) comes first and the server's
 * answer follows. Orders are created unpaid: only the server credits coins, after a verified
 * payment, so nothing here raises a balance.
 */
public final class GoldManager {
    private static final String KEY_ACCOUNT = "gold_account_";
    private static final int SHOP_LIMIT = 20;
    private static List<Product> products;

    private GoldManager() {
    }

    private static PayApi service() {
        return ApiGenerator.createService(PayApi.class);
    }

    private static String accountKey() {
        LoginResult login = UserApi.getLoginResult();
        return KEY_ACCOUNT + (login == null ? "" : login.getUserId());
    }

    public static AccountInfo2 getAccountInfo() {
        return JsonUtils.fromJson(PropertiesUtil.getInstance().getString(accountKey(), null), AccountInfo2.class);
    }

    public static void saveAccountInfo(AccountInfo2 accountInfo) {
        PropertiesUtil.getInstance().putString(accountKey(), accountInfo == null ? null : JsonUtils.toJson(accountInfo));
    }

    public static Flowable<AccountInfo2> getAccountInfo(boolean readCache) {
        Flowable<AccountInfo2> remote = service().getAccountInfo("gold")
                .compose(ResponseTransformer.forClass(AccountInfo2.class))
                .doOnSuccess(new Consumer<AccountInfo2>() {
                    @Override
                    public void accept(AccountInfo2 accountInfo) {
                        saveAccountInfo(accountInfo);
                    }
                }).toFlowable();
        AccountInfo2 cached = getAccountInfo();
        return readCache && cached != null ? Flowable.concat(Flowable.just(cached), remote) : remote;
    }

    public static Flowable<List<Product>> getProducts(boolean readCache) {
        Flowable<List<Product>> remote = service().getShopItems(SHOP_LIMIT, 0, Build.BRAND)
                .compose(ResponseTransformer.forClass(ShopList.class))
                .map(new Function<ShopList, List<Product>>() {
                    @Override
                    public List<Product> apply(ShopList shopList) {
                        products = shopList.list == null ? new ArrayList<Product>() : shopList.list;
                        return products;
                    }
                }).toFlowable();
        List<Product> cached = products;
        return readCache && cached != null ? Flowable.concat(Flowable.just(cached), remote) : remote;
    }

    /** The few products of the quick-charge popup (pay/quicklist.php). */
    public static Single<List<ChargeProduct>> getQuickProducts() {
        return service().getQuickList(Build.BRAND)
                .compose(ResponseTransformer.forClass(QuickList.class))
                .map(new Function<QuickList, List<ChargeProduct>>() {
                    @Override
                    public List<ChargeProduct> apply(QuickList quickList) {
                        return quickList.list == null ? new ArrayList<ChargeProduct>() : quickList.list;
                    }
                });
    }

    /**
     * payMode: wxpay, alipay or huaweipay. The answer holds what the pay way needs to take the
     * payment (the AliPay order string or the WeChat pay parameters).
     */
    public static Single<OrderResult> createOrder(String productId, String payMode, int quantity, String cardPwd, String cardNo) {
        return service().createOrder(productId, payMode, quantity, cardPwd, cardNo)
                .compose(ResponseTransformer.forClass(OrderResult.class));
    }
}
