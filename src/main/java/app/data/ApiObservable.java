/*
 * Wraps SettingService calls. Each call builds a fresh service and unwraps the reply through
 * ResponseTransformer. The two read calls go through cached, which records each successful reply
 * in a static concurrent map. The map is shared by all callers and kept for the life of the
 * process, and nothing here removes entries. Write calls return only the base response and do not
 * touch the map.
 */
package app.data;

import com.drarerix.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.api.response.ResponseTransformer;
import app.config.AppConfig;
import app.config.FeeRate;
import app.main.core.net.response.BaseResponse;
import app.net.api.SettingService;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * The settings calls (answer prices, private-message charging, feedback). With readCache, the
 * last answer of this process comes first and the server's answer follows.
 */
public final class ApiObservable {
    /**
     * Keys are "feerate" plus the type, and "appconfig"; each value is the last parsed reply, cast
     * back on read.
     */
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    private ApiObservable() {
    }

    private static SettingService service() {
        return ApiGenerator.createService(SettingService.class);
    }

    /**
     * type 0: video answer levels, 1: voice answer levels.
     */
    public static Flowable<List<FeeRate>> getFeeRates(int type, boolean readCache) {
        SettingService service = service();
        // Any type other than 1 asks for the video levels, so type 2 behaves like 0. It is still
        // cached under its own key, "feerate2".
        Single<List<FeeRate>> remote = (type == 1 ? service.getAudioFeeRates() : service.getVideoFeeRates())
                .compose(ResponseTransformer.<List<FeeRate>>forType(new TypeToken<List<FeeRate>>() {}.getType()));
        return cached("feerate" + type, readCache, remote);
    }

    public static Single<BaseResponse> setFeeRate(int type, String id) {
        SettingService service = service();
        return (type == 1 ? service.setAudioFee(id) : service.setVideoFee(id))
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Flowable<AppConfig> getAppConfig(boolean readCache) {
        return cached("appconfig", readCache, service().get().compose(ResponseTransformer.forClass(AppConfig.class)));
    }

    /**
     * A null value leaves that setting as it is.
     */
    public static Single<BaseResponse> updateAppConfig(Integer msgAccept, Integer callAccept, Integer msgCharge) {
        return service().setFeeSettings(msgAccept, callAccept, msgCharge)
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<BaseResponse> submitFeedback(String contact, String info) {
        return service().submitFeedback(contact, info).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    /**
     * The cached value is read when the Flowable is built, not when it is subscribed. On a hit
     * with readCache it emits twice, the cached value and then the network value. A network error
     * still arrives after the cached value.
     */
    @SuppressWarnings("unchecked")
    private static <T> Flowable<T> cached(final String key, boolean readCache, Single<T> remote) {
        Flowable<T> network = remote.doOnSuccess(new Consumer<T>() {
            @Override
            public void accept(T value) {
                cache.put(key, value);
            }
        }).toFlowable();
        // The unchecked cast holds only while each key is used with a single value type.
        T last = (T) cache.get(key);
        return readCache && last != null ? Flowable.concat(Flowable.just(last), network) : network;
    }
}
