/*
 * Declares the startup and account-link requests: app init, the domain list, the version check, a
 * generic streamed download, device registration and three WeChat OAuth calls. Each Single or
 * Flowable sends its request only when subscribed. The WeChat calls decode the third-party JSON
 * straight into their models instead of inside ApiResponse.
 */
package app.net.api;

import com.drarerix.modellib.data.model.WXUserInfo;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.config.data.model.CallInfo;
import app.main.core.data.model.DomainInfo;
import app.model.UpdateInfo;
import app.core.model.data.bean.WxTokenInfo;

import io.reactivex.Single;
import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface InitApi {

	@GET("https://server.example/sys/init.php")
	Single<ApiResponse<CallInfo>> init();
	@GET("http://203.0.113.2/bkdm.php")
	Single<ApiResponse<DomainInfo>> getDomainList();

	@GET("https://server.example/sys/ext/get_new.php")
	Single<ApiResponse<UpdateInfo>> getNewVersion();

	@GET
	@Streaming
	Flowable<ResponseBody> downloadFile(@Url String url);

	/**
	 * WeChat's OAuth order applies: exchange the login code here, call getWxUserInfo with the
	 * returned token and openid, and use refreshWxToken once the token lapses.
	 */
	@GET("https://api.weixin.qq.com/sns/oauth2/access_token")
	Single<WxTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
									 @Query("code") String code, @Query("grant_type") String grantTypeAuth);

	@GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
	Single<WxTokenInfo> refreshWxToken(@Query("appid") String appid, @Query("refresh_token") String refreshToken,
								   @Query("grant_type") String grantTypeRefresh);

	@GET("https://api.weixin.qq.com/sns/userinfo")
	Single<WXUserInfo> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

	@POST("https://server.example/sys/init/abc.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> registerDevice(@Field("device") String device, @Field("sign") String sign);

}
