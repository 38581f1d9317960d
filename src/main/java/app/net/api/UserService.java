/*
 * Declares the Retrofit calls for user accounts: sign-up, login and password reset, follow lists,
 * profile viewing and editing, file uploads, red packets, banners and the supei room flow. Each
 * returns an RxJava type that sends the request when subscribed. Several methods share one
 * endpoint with different field sets, so the server can tell them apart only by which fields
 * arrive. The sign and timestamp values are passed through as supplied; nothing here computes
 * them.
 */
package app.net.api;

import com.drarerix.modellib.data.model.MsgUserInfo;
import app.client.data.model.bean.RedPacketInfo;
import com.drarerix.modellib.data.model.UserUpdateResp;

import app.config.AccountInfo;
import app.config.BannerInfo;
import app.config.ConfigInfo;
import app.config.data.entity.FollowListItem;
import app.main.data.model.bean.GuardInfo;
import app.config.InviteInfo;
import app.client.data.model.bean.LoginResult;
import app.config.RedPacketResult;
import app.config.SupeiInfo;
import lib.app.core.data.model.UserInfo;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserService {

    /**
     * getRedPacket and openRedPacket send the same id, timestamp and sign fields and both parse a
     * RedPacketResult; the open call adds a scene field.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket.php")
    Single<ApiResponse<RedPacketResult>> getRedPacket(@Field("redpacket_id") String redPacketId, @Field("timestamp") long timestamp, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket/openpacket.php")
    Single<ApiResponse<RedPacketResult>> openRedPacket(@Field("redpacket_id") String redPacketId, @Field("timestamp") long timestamp, @Field("sign") String sign , @Field("scene") String scene);

    /**
     * Unlike the two calls above, this one takes the timestamp as a String and parses the body as
     * ConfigInfo.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/getredpacket/getpacketdetails.php")
    Single<ApiResponse<ConfigInfo>> getRedPacketDetails(@Field("redpacket_id") String redPacketId, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * register, login, loginWithOpenId and quickLogin all parse a LoginResult, so every sign-in
     * path yields the same result type.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/register.php")
    Single<ApiResponse<LoginResult>> register(@Field("areacode") String areacode, @Field("mobile") String mobile, @Field("verifycode") String verifyCode, @Field("devicetoken") String deviceToken, @Field("password") String password, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("https://api.example/user/dating_login/reset_passwd.php")
    Single<ApiResponse<BaseResponse>> resetPassword(@Field("areacode") String areacode, @Field("mobile") String mobile, @Field("verifycode") String verifyCode, @Field("passwd_one") String password, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("https://api.example/user/openid_login.php")
    Single<ApiResponse<LoginResult>> loginWithOpenId(@Field("type") String type, @Field("openid") String openid, @Field("unionid") String unionId, @Field("name") String name ,
                                                 @Field("gender") int gender , @Field("iconurl") String iconUrl , @Field("devicetoken") String deviceToken, @Field("device") String device, @Field("sign") String sign);

    /**
     * The form carries both areacode with mobile and userid; any of them passed as null is omitted
     * from the body.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/login.php")
    Single<ApiResponse<LoginResult>> login(@Field("areacode") String areacode, @Field("mobile") String mobile, @Field("userid") String userid, @Field("password") String password, @Field("devicetoken") String deviceToken, @Field("device") String device,  @Field("sign") String sign);

    @FormUrlEncoded
    @POST("https://api.example/user/login/reset_passwd.php")
    Single<ApiResponse<BaseResponse>> resetLoginPassword(@Field("passwd_one") String passwordOne, @Field("passwd_two") String passwordTwo);

    @FormUrlEncoded
    @POST("https://api.example/user/quicklogin.php")
    Single<ApiResponse<LoginResult>> quickLogin(@Field("logintoken") String loginToken, @Field("devicetoken") String deviceToken , @Field("device") String device, @Field("sign") String sign);

    @GET("https://api.example/user/addfollow.php")
    Single<ApiResponse<BaseResponse>> addFollow(@Query("userid") String userId);

    @GET("https://api.example/user/delfollow.php")
    Single<ApiResponse<BaseResponse>> removeFollow(@Query("userid") String userId);

    /**
     * getFollowList and getFollowListByTab post to the same URL: the first sends only paging
     * fields and reads MsgUserInfo items, while the second adds tab and scene and reads
     * FollowListItem items.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/followlist/json.php")
    Single<ApiResponse<List<MsgUserInfo>>> getFollowList(@Field("offset") String offset, @Field("limit") String limit);


    @FormUrlEncoded
    @POST("https://api.example/user/followlist/json.php")
    Single<ApiResponse<List<FollowListItem>>> getFollowListByTab(@Field("tab") String tab, @Field("offset") String page, @Field("scene") String scene, @Field("limit") String limit);

    /**
     * getUserViewInfo and getUserViewInfoByName hit the same endpoint; the short form sends only
     * userid and username, leaving room, club room and refer out of the request.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo.php")
    Single<ApiResponse<UserInfo>> getUserViewInfo(@Field("userid") String userid, @Field("username") String username, @Field("roomid") String roomid, @Field("club_roomid") String clubRoomId, @Field("refer") String refer);

    @FormUrlEncoded
    @POST("https://api.example/user/viewinfo.php")
    Single<ApiResponse<UserInfo>> getUserViewInfoByName(@Field("userid") String userid, @Field("username") String username);


    @GET("https://api.example/user/guardquery.php")
    Single<ApiResponse<GuardInfo>> getGuardInfo(@Query("userid") String userId);

    /**
     * The type field is a primitive int, so it is always sent and cannot be left out the way a
     * null String field is.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/verifycode.php")
    Single<ApiResponse<BaseResponse>> sendVerifyCode(@Field("type") int type, @Field("areacode") String areacode,
                                                @Field("mobile") String mobile, @Field("udid") String udid, @Field("sign") String sign);



    /**
     * gender is a boxed Integer, so it can be null like the String fields here, and is then left
     * out; one call can update any subset of the profile.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Single<ApiResponse<UserUpdateResp>> updateUserInfo(@Field("nickname") String nickname, @Field("birthday") String birthday,
                                                   @Field("gender") Integer gender, @Field("signtext") String signText, @Field("iconurl") String iconUrl,
                                                   @Field("devicetoken") String deviceToken, @Field("invite") String invite);

    /**
     * Posts to the same update endpoint as updateUserInfo but with only the two media URL fields,
     * and parses the reply into the same UserUpdateResp.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/update.php")
    Single<ApiResponse<UserUpdateResp>> updateVideoPictures(@Field("video_pictures_url") String pictures, @Field("image_video_url") String imageVideoUrls);

    /**
     * The three single-file uploads take a MultipartBody.Part that the caller builds with its own
     * form name and file name, and each reads back a map of strings.
     */
    @Multipart
    @POST("https://api.example/user/upload.php")
    Single<ApiResponse<Map<String,String>>> uploadFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("https://api.example/user/upload/image_video.php")
    Single<ApiResponse<Map<String,String>>> uploadImageVideo(@Part MultipartBody.Part file);

    @Multipart
    @POST("https://api.example/user/dating_upload.php")
    Single<ApiResponse<Map<String,String>>> uploadDatingFile(@Part MultipartBody.Part file);

    /**
     * Each part in the varargs array is added to the multipart body, so several files or fields
     * can go in one request.
     */
    @Multipart
    @POST("https://api.example/user/upload/err_log.php")
    Single<ApiResponse<BaseResponse>> uploadErrorLog(@Part MultipartBody.Part... parts);

    @GET
    Flowable<BaseResponse> fetchUrl(@Url String url);

    @FormUrlEncoded
    @POST("https://api.example/user/dating_album_photo/set.php")
    Single<ApiResponse<AccountInfo>> setAlbum(@Field("all_album") String allAlbum);

    @GET("https://api.example/user/supei/supei.php")
    Single<ApiResponse<SupeiInfo>> getSupeiInfo();

    /**
     * dealSupei, quitSupei and startSupei each send a room id and a cmd value; the Java parameter
     * named type maps to the cmd field.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/supei/deal_supei")
    Single<ApiResponse<BaseResponse>> dealSupei(@Field("roomid") String roomId, @Field("cmd") String type, @Field("deal") String deal);

    @FormUrlEncoded
    @POST("https://api.example/user/supei/quit_supei.php")
    Single<ApiResponse<BaseResponse>> quitSupei(@Field("roomid") String roomId, @Field("cmd") String type, @Field("quit") String quit);

    @GET("https://api.example/user/supei/start_supei.php")
    Single<ApiResponse<InviteInfo>> startSupei(@Query("roomid") String roomId, @Query("cmd") String type);


    /**
     * Gold amount and packet count are sent as Strings, so any number formatting is left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("https://api.example/user/putpackets.php")
    Single<ApiResponse<RedPacketInfo>> sendRedPacket(@Field("roomid") String roomId, @Field("goldnum") String goldNum, @Field("num") String redPacketCount,@Field("remark") String remark);

    @GET("https://api.example/user/banner.php")
    Single<ApiResponse<BannerInfo>> getBanners(@Query("pos") int pos);


}
