/*
 * Builds the register call with the fixed area code and a device sign computed from the mobile
 * number. It unwraps the reply into a LoginResult and stores that before subscribers see success.
 */
package app.core.module.account;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.client.data.model.bean.LoginResult;
import app.data.UserApi;
import app.net.api.UserService;
import app.svga.cache.DeviceUtils;
import io.reactivex.Single;

/**
 * Registration with mobile, SMS code and password. The new session is kept
 * (UserApi.getLoginResult).
 */
public class RegisterApi {

    /**
     * If the call or the unwrapping fails, doOnSuccess does not run, so the stored session stays
     * as it was.
     */
    public static Single<LoginResult> register(String mobile, String verifyCode, String password, String deviceToken) {
        return ApiGenerator.createService(UserService.class)
                .register(UserApi.AREA_CODE, mobile, verifyCode, deviceToken, password, DeviceUtils.buildSign("mobile", mobile))
                .compose(ResponseTransformer.forClass(LoginResult.class))
                .doOnSuccess(UserApi::saveLoginResult);
    }
}
