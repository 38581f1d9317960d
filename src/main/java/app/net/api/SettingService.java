package app.net.api;

import app.net.response.ApiResponse;
import app.net.response.BaseResponse;
import app.config.AppConfig;
import app.config.FeeRate;

import f.a.e0;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path here is an absolute URL, so Retrofit sends these calls to that host whatever base URL
 * the client was built with.
 */
public interface SettingService {

    /**
     * The three fields are boxed Integers because Retrofit leaves a field out of the form body
     * when its value is null. Passing null skips that setting, which a primitive int could not do.
     */
    @FormUrlEncoded
    @POST("https://api.example/setting/set.php")
    e0<ApiResponse<BaseResponse>> setFeeSettings(@Field("msgaccept") Integer msgaccept, @Field("callaccept") Integer callaccept, @Field("msgcharge") Integer msgcharge);

    @GET("https://api.example/setting/setaudiofee.php")
    e0<ApiResponse<BaseResponse>> setAudioFee(@Query("cid") String cid);

    @GET("https://api.example/setting/setvideofee.php")
    e0<ApiResponse<BaseResponse>> setVideoFee(@Query("cid") String cid);

    @FormUrlEncoded
    @POST("https://api.example/setting/feedback.php")
    e0<ApiResponse<BaseResponse>> submitFeedback(@Field("contact") String contact, @Field("info") String info);

    @GET("https://api.example/setting/audiofeerate.php")
    e0<ApiResponse<List<FeeRate>>> getAudioFeeRates();

    @GET("https://api.example/setting/videofeerate.php")
    e0<ApiResponse<List<FeeRate>>> getVideoFeeRates();

    @GET("https://api.example/setting/get.php")
    e0<ApiResponse<AppConfig>> get();
}
