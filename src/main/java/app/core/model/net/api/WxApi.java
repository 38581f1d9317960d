package app.core.model.net.api;

import com.drarerix.modellib.data.model.WXUserInfo;

import app.core.model.data.bean.WxTokenInfo;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat's OAuth calls (the same as InitApi's): they answer WeChat's own JSON, not the app's envelope.
 */
public interface WxApi {

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Single<WxTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                         @Query("code") String code, @Query("grant_type") String grantType);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Single<WXUserInfo> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);
}
