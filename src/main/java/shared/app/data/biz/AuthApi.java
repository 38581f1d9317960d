package shared.app.data.biz;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Real-name verification: name and id number as text parts, the two id card photos as the
 * file parts the caller built.
 */
public class AuthApi {
    private static final MediaType TEXT = MediaType.parse("text/plain");

    public static Single<BaseResponse> submitNameAuth(String name, String idNumber, MultipartBody.Part front,
                                                      MultipartBody.Part back) {
        return ApiGenerator.createService(NearbyApi.class)
                .submitRealNameAuth(RequestBody.create(TEXT, name), RequestBody.create(TEXT, idNumber), front, back)
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }
}
