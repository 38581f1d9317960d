/*
 * Declares Retrofit calls for video and audio calls: joining, creating and checking a session,
 * reporting call records, and uploading a verification video or stream data. Each returns a Single
 * of ApiResponse that sends its request on subscription and emits one parsed result or an error.
 */
package app.net.api;

import com.drarerix.modellib.data.model.JoinInfo;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface VideoService {

    @FormUrlEncoded
    @POST("https://api.example/video/join.php")
    Single<ApiResponse<JoinInfo>> joinVideo(@Field("userid") String userId);

    @FormUrlEncoded
    @POST("https://api.example/video/joinaudio.php")
    Single<ApiResponse<JoinInfo>> joinAudio(@Field("userid") String userId);

    /**
     * createVideoSession and verifyCallRecord send the same five fields to different paths, and
     * both parse a JoinInfo; the sign is sent as given.
     */
    @FormUrlEncoded
    @POST("https://api.example/video/session.php")
    Single<ApiResponse<JoinInfo>> createVideoSession(@Field("caller_userid") String callerId, @Field("called_userid") String calledId, @Field("channelid") String channelId, @Field("streamtype") String streamType, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("https://api.example/video/session/cdr_verify.php")
    Single<ApiResponse<JoinInfo>> verifyCallRecord(@Field("caller_userid") String callerId, @Field("called_userid") String calledId, @Field("channelid") String channelId, @Field("streamtype") String streamType, @Field("sign") String sign);

    @Multipart
    @POST("https://api.example/video/videoverify.php")
    Single<ApiResponse<BaseResponse>> verifyVideo(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("https://api.example/video/cdr.php")
    Single<ApiResponse<BaseResponse>> reportCallRecord(@Field("called_userid") String userId, @Field("channelid") String channelId, @Field("status") String status, @Field("type") String type, @Field("sign") String sign);

    /**
     * The POST has no path, so fullUrl supplies the whole address. The stream is a part the caller
     * builds, while the four id values are RequestBody parts named by their annotations, with
     * streamType sent under the name s.
     */
    @Multipart
    @POST
    Single<ApiResponse<BaseResponse>> uploadVideoStream(@Url String fullUrl, @Part MultipartBody.Part videoStream, @Part("channelid") RequestBody channelId, @Part("streamsid") RequestBody streamId, @Part("club_roomid") RequestBody clubRoomId, @Part("s") RequestBody streamType);
}
