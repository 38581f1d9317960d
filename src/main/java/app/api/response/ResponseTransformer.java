/*
 * Adapts each service call to one pipeline: a caller composes its Single of the ApiResponse
 * envelope through an instance and gets the bare payload. apply moves the subscription to the io
 * scheduler and delivery to the main thread, then flatMaps every envelope through unwrap, which
 * turns it into a success or an ApiError. The Type held by the instance is read only when the
 * payload is null, to decide whether an empty container can stand in for it.
 */
package app.api.response;

import com.drarerix.modellib.net.ApiError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.main.core.net.response.ApiResponse;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns a service call's Single<ApiResponse<T>> into Single<T>: the request runs on the io pool,
 * the result arrives on the main thread, an error envelope becomes ApiError(code, msg), and a
 * missing list or map payload becomes an empty one.
 */
public class ResponseTransformer<T> implements SingleTransformer<ApiResponse<T>, T> {
    /**
     * The declared payload type, either a Class or a ParameterizedType; unwrap reads only its raw
     * class.
     */
    private final Type type;

    private ResponseTransformer(Type type) {
        this.type = type;
    }

    /**
     * For plain payload classes, e.g. forClass(LoginResult.class); forClass(List.class) also gets
     * the empty-list fallback, since its raw class is List.
     */
    public static <T> ResponseTransformer<T> forClass(Class<T> clazz) {
        return new ResponseTransformer<>(clazz);
    }

    /**
     * For generic payloads, e.g. the Type of List<FeeRate> taken from a TypeToken, whose raw class
     * List selects the empty-list fallback.
     */
    public static <T> ResponseTransformer<T> forType(Type type) {
        return new ResponseTransformer<>(type);
    }

    @Override
    public SingleSource<T> apply(Single<ApiResponse<T>> upstream) {
        // subscribeOn sets where the request runs, and observeOn comes before flatMap, so unwrap
        // and all downstream work run on the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ApiResponse<T>, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(ApiResponse<T> response) {
                        return unwrap(response);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private Single<T> unwrap(ApiResponse<T> response) {
        if (response == null) {
            // A null envelope fails with code -1 and a fixed message.
            return Single.error(new ApiError(-1, "服务器无响应"));
        }
        // Any non-zero code is a failure carrying the server's own code and msg.
        if (response.code != 0) {
            return Single.error(new ApiError(response.code, response.msg));
        }
        if (response.data != null) {
            return Single.just(response.data);
        }
        // Example: for List<FeeRate> the raw class is List; for LoginResult.class it is
        // LoginResult itself.
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (List.class.isAssignableFrom(raw)) {
            return Single.just((T) new ArrayList<>());
        }
        if (Map.class.isAssignableFrom(raw)) {
            return Single.just((T) new HashMap<>());
        }
        // Any other payload type with null data fails, with the envelope's code, which is 0 here.
        return Single.error(new ApiError(response.code, "返回数据为空"));
    }
}
