package lib.app.core.api;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import io.reactivex.Single;

/**
 * A room patrol's bans: an account ban (freeze) and a message ban, each with its lifting. flag is
 * the scene the ban applies to; extraInfo / remark name the room.
 */
public class ForbidApi {
    private static NearbyApi service() {
        return ApiGenerator.createService(NearbyApi.class);
    }

    public static Single<BaseResponse> forbidAccount(String userId, int flag, String extraInfo) {
        return service().freezeUser(userId, flag, extraInfo, null).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<BaseResponse> forbidMsg(String userId, int flag, String extraInfo) {
        return service().freezeAction(userId, flag, extraInfo).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<BaseResponse> unForbidAccount(String userId) {
        return service().unfreezeUser(userId).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<BaseResponse> unForbidMsg(String userId, String remark) {
        return service().unfreezeAction(userId, remark).compose(ResponseTransformer.forClass(BaseResponse.class));
    }
}
