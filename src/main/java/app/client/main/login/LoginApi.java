/*
 * Logs in by mobile and password and returns the session as a Single: the request is signed with a
 * device-derived sign over the mobile number, unwrapped by ResponseTransformer, and saved through
 * UserApi before the subscriber sees it.
 */
package app.client.main.login;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.client.data.model.bean.LoginResult;
import app.data.UserApi;
import app.net.api.UserService;
import app.svga.cache.DeviceUtils;
import io.reactivex.Single;

/**
 * Login with mobile and password. The session it returns is kept (UserApi.getLoginResult).
 */
public class LoginApi {

    public static Single<LoginResult> login(String mobile, String password, String deviceToken) {
        String device = DeviceUtils.getDeviceId();
        // saveLoginResult runs in doOnSuccess after the transformer, so it runs only for a success
        // with a non-null LoginResult, on the main thread, before the subscriber.
        return ApiGenerator.createService(UserService.class)
                .login(UserApi.AREA_CODE, mobile, null, password, deviceToken, device, DeviceUtils.buildSign("mobile", mobile))
                .compose(ResponseTransformer.forClass(LoginResult.class))
                .doOnSuccess(UserApi::saveLoginResult);
    }
}
