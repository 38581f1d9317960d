/*
 * Blocks, unblocks or reports a user. Each call builds a NearbyApi service through ApiGenerator
 * and unwraps the reply with ResponseTransformer into a Single of BaseResponse.
 */
package core.app.data.api;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import io.reactivex.Single;

/**
 * Blacklist and report of another user.
 */
public final class RelationApi {

    private RelationApi() {
    }

    private static NearbyApi api() {
        // A new service object is created for every call.
        return ApiGenerator.createService(NearbyApi.class);
    }

    public static Single<BaseResponse> addBlacklist(String userId) {
        return api().blockUser(userId).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<BaseResponse> removeBlacklist(String userId) {
        return api().unblockUser(userId).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    /**
     * type is the reason code, such as ReportReason's 1 to 5.
     */
    public static Single<BaseResponse> report(String userId, int type) {
        return api().reportUser(userId, type).compose(ResponseTransformer.forClass(BaseResponse.class));
    }
}
