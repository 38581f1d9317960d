package app.net.api;

import com.drarerix.modellib.data.model.WXUserInfo;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.main.core.data.model.CallInfo;
import app.main.core.data.model.DomainInfo;
import app.main.core.data.model.UpdateInfo;
import app.main.core.data.model.WxTokenInfo;

import f.a.e0;
import f.a.i_2;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Unlike the server calls, the WeChat calls return the provider's object directly, not
 * ApiResponse, so its JSON must map straight onto WxTokenInfo and WXUserInfo.
 */
public interface InitApi {

	@GET("https://server.example/sys/init.php")
	e0<ApiResponse<CallInfo>> init();
	/**
	 * This uses a fixed numeric host over http, so it needs no lookup of the host the other calls
	 * use.
	 */
	@GET("http://203.0.113.2/bkdm.php")
	e0<ApiResponse<DomainInfo>> getDomainList();

	@GET("https://server.example/sys/ext/get_new.php")
	e0<ApiResponse<UpdateInfo>> getNewVersion();

	@GET
	@Streaming
	i_2<ResponseBody> downloadFile(@Url String url);

	@GET("https://api.weixin.qq.com/sns/oauth2/access_token")
	e0<WxTokenInfo> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
									 @Query("code") String code, @Query("grant_type") String grantTypeAuth);

	@GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
	e0<WxTokenInfo> refreshWxToken(@Query("appid") String appid, @Query("refresh_token") String refreshToken,
								   @Query("grant_type") String grantTypeRefresh);

	@GET("https://api.weixin.qq.com/sns/userinfo")
	e0<WXUserInfo> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

	@POST("https://server.example/sys/init/abc.php")
	@FormUrlEncoded
	e0<ApiResponse<BaseResponse>> registerDevice(@Field("device") String device, @Field("sign") String sign);

}
