/*
 * Declares Retrofit calls for account settings: message and call acceptance flags, audio and video
 * fee choices, feedback, the two fee-rate lists and the app configuration. Each method returns an
 * RxJava Single that sends its request once subscribed and yields one parsed ApiResponse or an
 * error.
 */
package app.net.api;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.config.AppConfig;
import app.config.FeeRate;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingService {

    /**
     * The three flags are boxed Integers, and Retrofit leaves a null field out of the form body,
     * so a caller can send only the settings it changes.
     */
    @FormUrlEncoded
    @POST("https://api.example/setting/set.php")
    Single<ApiResponse<BaseResponse>> setFeeSettings(@Field("msgaccept") Integer msgaccept, @Field("callaccept") Integer callaccept, @Field("msgcharge") Integer msgcharge);

    @GET("https://api.example/setting/setaudiofee.php")
    Single<ApiResponse<BaseResponse>> setAudioFee(@Query("cid") String cid);

    @GET("https://api.example/setting/setvideofee.php")
    Single<ApiResponse<BaseResponse>> setVideoFee(@Query("cid") String cid);

    @FormUrlEncoded
    @POST("https://api.example/setting/feedback.php")
    Single<ApiResponse<BaseResponse>> submitFeedback(@Field("contact") String contact, @Field("info") String info);

    @GET("https://api.example/setting/audiofeerate.php")
    Single<ApiResponse<List<FeeRate>>> getAudioFeeRates();

    @GET("https://api.example/setting/videofeerate.php")
    Single<ApiResponse<List<FeeRate>>> getVideoFeeRates();

    @GET("https://api.example/setting/get.php")
    Single<ApiResponse<AppConfig>> get();
}
