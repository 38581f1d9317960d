/*
 * Collects the sign tab's server calls behind one class. Most methods delegate to RelationApi or
 * DynamicRepository, so their errors and threading are those of the delegates.
 */
package core.app.data.api;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.main.core.data.model.blog.BlogList;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.util.Map;
import lib.app.data.api.DynamicRepository;

/**
 * The sign tab's calls: a like (a follow through nearby/addfollow.php), report, blacklist and the
 * tab's dynamics.
 */
public final class SignApi {

    private SignApi() {
    }

    public static Single<BaseResponse> praise(String userId) {
        // The follow reply is a map that is thrown away and replaced by BaseResponse.empty(), so
        // callers get the same type as the other calls. Errors still pass through the transformer.
        return ApiGenerator.createService(NearbyApi.class).addFollow(userId, null)
                .compose(ResponseTransformer.<Map<String, Integer>>forType(Map.class)).map(map -> BaseResponse.empty());
    }

    public static Single<BaseResponse> tipOff(String userId, int type) {
        return RelationApi.report(userId, type);
    }

    public static Single<BaseResponse> addBlacklist(String userId) {
        return RelationApi.addBlacklist(userId);
    }

    public static Flowable<BlogList> getUserList(String tab, int offset, int limit, boolean night) {
        // offset and limit page the list, and night is passed straight through.
        return DynamicRepository.getDynamicList(tab, offset, limit, night);
    }
}
