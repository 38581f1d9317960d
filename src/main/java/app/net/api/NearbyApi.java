/*
 * Declares the Retrofit endpoints behind the social, blog, chat-room, live-voice, club and
 * moderation features. All of them use absolute URLs, so the client's base URL is replaced. Each
 * method builds one request when its Single is subscribed and emits one ApiResponse or an error;
 * the interface holds no state. Most are form-encoded POSTs where each @Field annotation fixes the
 * wire key, so a Java parameter name can differ from what the server receives. Three send
 * multipart bodies for files, and seven are GETs.
 */
package app.net.api;

import com.drarerix.modellib.data.model.ChatRequest;
import com.drarerix.modellib.data.model.ErrorDialogInfo;
import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.data.model.dynamic.BlogCommentInfo;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.config.data.entity.FollowListItem;
import app.main.core.data.model.FollowUser;
import app.config.data.model.FullscreenInfo;
import app.main.core.data.model.FunUser;
import app.config.data.model.GreetInfo;
import app.main.core.data.model.RoomList;
import app.main.core.data.model.SearchResult;
import lib.app.core.data.model.SecurityMenu;
import app.config.data.model.blog.BlogClickEvent;
import app.main.core.data.model.blog.BlogFocusResponse;
import app.main.core.data.model.blog.BlogList;
import app.config.data.model.blog.BlogNewsItem;
import lib.app.core.data.model.im.ChatMessage;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NearbyApi {

	/**
	 * offset and limit go out as decimal text, e.g. offset=40&limit=20. Being ints, both keys are
	 * always present, whereas String fields are dropped by Retrofit when null.
	 */
	@POST("https://server.example/nearby/followlist.php")
	@FormUrlEncoded
	Single<ApiResponse<List<FollowUser>>> getFollowList(@Field("offset") int offset, @Field("limit") int limit);

	@POST("https://server.example/nearby/delfollow.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> deleteFollow(@Field("userid") String userId);

	/**
	 * A bare GET with no parameters, decoded into a BlogFocusResponse object rather than a list.
	 */
	@GET("https://server.example/nearby/blogs/new_blogs")
	Single<ApiResponse<BlogFocusResponse>> getNewBlogs();

	@POST("https://server.example/nearby/blogs/new_comments.php")
	@FormUrlEncoded
	Single<ApiResponse<List<BlogNewsItem>>> getNewComments(@Field("offset") int offset, @Field("limit") int limit);

	/**
	 * Shares its URL with getBlogsByTab. This variant adds the userid key, while getBlogsByTab
	 * leaves that key out entirely.
	 */
	@POST("https://server.example/nearby/blogs.php")
	@FormUrlEncoded
	Single<ApiResponse<BlogList>> getUserBlogs(@Field("tab") String tab, @Field("userid") String userid, @Field("offset") int offset, @Field("limit") int limit);

	/**
	 * The payload is a map of string keys to Integer values rather than a model. Unboxing a
	 * missing key's null into an int throws, so callers must check for absent keys.
	 */
	@POST("https://server.example/nearby/addfollow.php")
	@FormUrlEncoded
	Single<ApiResponse<Map<String, Integer>>> addFollow(@Field("userid") String userId, @Field("roomid") String roomId);

	@GET("https://server.example/nearby/fullscreen.php")
	Single<ApiResponse<FullscreenInfo>> getFullscreenInfo();

	@GET("https://server.example/nearby/fullscreen/say_hello.php")
	Single<ApiResponse<GreetInfo>> getGreeting();

	@GET("https://server.example/nearby/fullscreen/avatar_not.php")
	Single<ApiResponse<ErrorDialogInfo>> getAvatarNotice();

	@POST("https://server.example/nearby/blocked.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> blockUser(@Field("userid") String userId);

	@POST("https://server.example/nearby/unblock.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> unblockUser(@Field("userid") String userId);

	/**
	 * Besides offset/limit paging, lasttime is an int, so a value of 0 is still sent as lasttime=0
	 * rather than omitted.
	 */
	@POST("https://server.example/nearby/funs.php")
	@FormUrlEncoded
	Single<ApiResponse<List<FunUser>>> getFunsList(@Field("keyword") String keyword, @Field("offset") int offset, @Field("limit") int limit, @Field("lasttime") int lasttime);

	@GET("https://server.example/nearby/chatroom/rooms.php")
	Single<ApiResponse<RoomList>> getChatRooms();

	/**
	 * danmu is an int and always sent. Any of the String fields, such as forcepushlist or s, is
	 * dropped from the body when passed as null. timestamp is a String here, while searchUsers
	 * sends an int timestamp.
	 */
	@POST("https://server.example/nearby/chatroom/send.php")
	@FormUrlEncoded
	Single<ApiResponse<ChatMessage>> sendChatMessage(@Field("roomid") String room_id, @Field("content") String content,
	                                             @Field("timestamp") String timestamp, @Field("danmu") int danmu,
	                                             @Field("forcepushlist") String forcepushlist, @Field("s") String s);

	/**
	 * Same shape as sendChatMessage but on the live route, with no forcepushlist key.
	 */
	@POST("https://server.example/nearby/chatroom/live_send.php")
	@FormUrlEncoded
	Single<ApiResponse<ChatMessage>> sendLiveChatMessage(@Field("roomid") String room_id, @Field("content") String content,
	                                                 @Field("timestamp") String timestamp, @Field("danmu") int danmu,
	                                                 @Field("s") String s);

	/**
	 * As a GET, roomid, timestamp and s travel URL-encoded in the query string. The Java parameter
	 * named time fills the timestamp key.
	 */
	@GET("https://server.example/nearby/chatroom/init.php")
	Single<ApiResponse<ChatRequest>> getChatRoomInit(@Query("roomid") String room_id, @Query("timestamp") String time, @Query("s") String s);

	@GET("https://server.example/nearby/chatrequest.php")
	Single<ApiResponse<ChatRequest>> getChatRequest(@Query("userid") String userId);

	/**
	 * A null replyToId omits the replyto_id key altogether, which is not the same body as sending
	 * an empty string.
	 */
	@POST("https://server.example/nearby/blogs/add_comments.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> addBlogComment(@Field("blogid") String blogId, @Field("replyto_id") String replyToId, @Field("content") String content);

	@POST("https://server.example/nearby/blogs/comments.php")
	@FormUrlEncoded
	Single<ApiResponse<List<BlogCommentInfo>>> getBlogComments(@Field("blogid") String blogId, @Field("offset") int offset, @Field("limit") int limit);

	@POST("https://server.example/nearby/live/video_room.php")
	@FormUrlEncoded
	Single<ApiResponse<ChatMessage>> joinVideoRoom(@Field("live_category") String category, @Field("live_userid") String liveUserid, @Field("userid") String userId);

	@POST("https://server.example/nearby/report.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> reportUser(@Field("userid") String userId, @Field("type") int type);

	/**
	 * Same route as getUserBlogs without the userid key. Its argument order is tab, offset, limit.
	 */
	@POST("https://server.example/nearby/blogs.php")
	@FormUrlEncoded
	Single<ApiResponse<BlogList>> getBlogsByTab(@Field("tab") String tab, @Field("offset") int offset, @Field("limit") int limit);

	/**
	 * locked is an int and always sent. pictures is a single String, so multiple picture
	 * references must be combined by the caller before the call.
	 */
	@POST("https://server.example/nearby/blogs/add.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> addBlog(@Field("description") String description, @Field("pictures") String pictures,
	                                      @Field("video_url") String videoUrl, @Field("locked") int locked);

	/**
	 * getBlogDetail and unlockBlog both decode into BlogClickEvent, so one handler can process
	 * either reply.
	 */
	@POST("https://server.example/nearby/blogs/detail.php")
	@FormUrlEncoded
	Single<ApiResponse<BlogClickEvent>> getBlogDetail(@Field("blogid") String blogid);

	@POST("https://server.example/nearby/blogs/upload.php")
	@Multipart
	Single<ApiResponse<Map<String, String>>> uploadBlogPicture(@Part MultipartBody.Part avatar);

	@POST("https://server.example/nearby/blogs/praise.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> praiseBlog(@Field("blogid") String blogId);

	@POST("https://server.example/nearby/blogs/unlock.php")
	@FormUrlEncoded
	Single<ApiResponse<BlogClickEvent>> unlockBlog(@Field("blogid") String blogId);

	@POST("https://server.example/nearby/blogs/delete.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> deleteBlog(@Field("blogid") String blogId);

	/**
	 * uid is an int and always sent. streams_id is a String and is omitted if null.
	 */
	@POST("https://server.example/nearby/live/upjoinroom.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> joinLiveRoom(@Field("uid") int uid, @Field("streams_id") String streamsId);

	/**
	 * scene is a String here but an int in freezeUser and freezeAction. Both become form text, so
	 * 3 and "3" yield the same body.
	 */
	@POST("https://server.example/nearby/securitymenu.php")
	@FormUrlEncoded
	Single<ApiResponse<SecurityMenu>> getSecurityMenu(@Field("roomid") String roomId, @Field("userid") String userId, @Field("scene") String scene);

	@POST("https://server.example/nearby/securitystaff/kickout.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> kickUser(@Field("roomid") String roomId, @Field("streams_id") String streamsId, @Field("userid") String userId);

	/**
	 * Argument order starts with streams_id, unlike kickUser which starts with roomid. Positional
	 * calls must follow this signature; the wire keys are fixed by annotation either way.
	 */
	@POST("https://server.example/nearby/securitystaff/warning.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> warnUser(@Field("streams_id") String streamsId, @Field("roomid") String roomId, @Field("userid") String userId, @Field("message") String message, @Field("s") String s);

	@POST("https://server.example/nearby/securitystaff/freeze_user.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> freezeUser(@Field("userid") String userId, @Field("scene") int scene, @Field("roomid") String roomId, @Field("s") String s);

	@POST("https://server.example/nearby/securitystaff/unfreeze_user.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> unfreezeUser(@Field("userid") String userId);

	/**
	 * Takes the same userid, scene and roomid as freezeUser but sends no s key and posts to a
	 * different route.
	 */
	@POST("https://server.example/nearby/securitystaff/freeze_action.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> freezeAction(@Field("userid") String userId, @Field("scene") int scene, @Field("roomid") String roomId);

	@POST("https://server.example/nearby/securitystaff/unfreeze_action.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> unfreezeAction(@Field("userid") String userId, @Field("roomid") String roomId);

	@POST("https://server.example/nearby/securitystaff/shut_down.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> shutDownStream(@Field("streams_id") String streamsId, @Field("roomid") String roomId, @Field("s") String s);

	/**
	 * location and is_video_voice are ints and always present. The three String keys are dropped
	 * when null.
	 */
	@POST("https://server.example/nearby/live/live_voice_room.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> liveVoiceRoom(@Field("live_category") String category,
	                                            @Field("live_userid") String liveUserid,
	                                            @Field("userid") String userid,
	                                            @Field("location") int location,
	                                            @Field("is_video_voice") int is_video_voice);

	@POST("https://server.example/nearby/securitystaff/disabled.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> disableStream(@Field("streams_id") String streamsId, @Field("roomid") String roomId, @Field("s") String s);

	/**
	 * The order here is offset, tab, limit, unlike the tab-first getBlogsByTab. Only positional
	 * arguments are affected, since the keys come from the annotations.
	 */
	@POST("https://server.example/nearby/search/index_top.php")
	@FormUrlEncoded
	Single<ApiResponse<List<FollowListItem>>> searchTopUsers(@Field("offset") int offset, @Field("tab") String tab, @Field("limit") int limit);

	/**
	 * The floats are converted through their string form, e.g. 116.4f goes out as longitude=116.4.
	 * All the other fields are ints, so every key here is always sent and a 0 is sent rather than
	 * skipped.
	 */
	@POST("https://server.example/nearby/search.php")
	@FormUrlEncoded
	Single<ApiResponse<SearchResult>> searchUsers(@Field("tab") String tab, @Field("gender") int gender, @Field("verified") int verified,
	                                          @Field("longitude") float longitude, @Field("latitude") float latitude, @Field("offset") int offset,
	                                          @Field("timestamp") int timestamp, @Field("limit") int limit);

	@POST("https://server.example/nearby/delfuns.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> deleteFun(@Field("userid") String userId);

	@POST("https://server.example/nearby/securitystaff/add.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> addSecurityStaff(@Field("userid") String userId);

	@POST("https://server.example/nearby/securitystaff/del.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> deleteSecurityStaff(@Field("userid") String userId);

	/**
	 * Four parts in one multipart body. The two RequestBody values become parts named truename and
	 * idnumber, while each MultipartBody.Part must carry its own name and filename.
	 */
	@POST("https://server.example/nearby/live/realnameauth.php")
	@Multipart
	Single<ApiResponse<BaseResponse>> submitRealNameAuth(@Part("truename") RequestBody trueName,
	                                                 @Part("idnumber") RequestBody idNumber,
	                                                 @Part MultipartBody.Part idCardFront,
	                                                 @Part MultipartBody.Part idCardBack);

	/**
	 * Eight form keys: uid and is_video_voice are ints, the rest Strings. sign is not computed
	 * here, so the caller supplies it like any other field.
	 */
	@POST("https://server.example/nearby/live/save_voice.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> saveVoice(@Field("live_category") String category,
	                                        @Field("channelid") String channelId,
	                                        @Field("live_userid") String liveUserid,
	                                        @Field("userid") String userid,
	                                        @Field("streams_id") String streamsId,
	                                        @Field("uid") int uid,
	                                        @Field("is_video_voice") int is_video_voice,
	                                        @Field("sign") String sign);

	/**
	 * userids is one String, so several ids must be joined by the caller into the form the server
	 * expects. kickClubUsers takes the same shape.
	 */
	@POST("https://server.example/nearby/club/invite_club.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> inviteClubUsers(@Field("roomid") String roomid, @Field("userids") String userids);

	@POST("https://server.example/nearby/club/kick_club.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> kickClubUsers(@Field("roomid") String roomid, @Field("userids") String userids);

	/**
	 * Posts to the same URL as updateClubAvatar, but as a form body with room_name and notice
	 * instead of a multipart file.
	 */
	@POST("https://server.example/nearby/club/update_club.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> updateClubInfo(@Field("roomid") String roomid, @Field("room_name") String roomName
	, @Field("notice") String notice);


	@POST("https://server.example/nearby/club/club_member_ban.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> banClubMember(@Field("roomid") String roomid, @Field("userid") String userid);

	@POST("https://server.example/nearby/club/club_member_unbind.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> unbindClubMember(@Field("roomid") String roomid, @Field("userid") String userid);

	@POST("https://server.example/nearby/club/get_member_list.php")
	@FormUrlEncoded
	Single<ApiResponse<List<MsgUserInfo>>> getClubMembers(@Field("roomid") String roomid);

	@POST("https://server.example/nearby/club/quit_club.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> quitClub(@Field("roomid") String roomid);

	/**
	 * Sends the same single roomid key as quitClub to a separate route, so the choice of method
	 * alone decides which server handler runs.
	 */
	@POST("https://server.example/nearby/club/quit_club2.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> quitClubV2(@Field("roomid") String roomid);

	@POST("https://server.example/nearby/club/disband_club.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> disbandClub(@Field("roomid") String roomid);

	/**
	 * Multipart form of the club update. roomid must be wrapped in a RequestBody to become a part
	 * named roomid, and the file part carries its own name.
	 */
	@POST("https://server.example/nearby/club/update_club.php")
	@Multipart
	Single<ApiResponse<BaseResponse>> updateClubAvatar(@Part("roomid") RequestBody roomid,
	                                               @Part MultipartBody.Part file);

	@POST("https://server.example/nearby/club/location_lock.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> lockLocation(@Field("roomid") String roomid,
	                                           @Field("location") int location,
	                                           @Field("is_lock") int is_lock,
	                                           @Field("s") String s);

	/**
	 * Same keys as lockLocation except the first: the Java parameter roomid is sent under
	 * stream_id. is_lock and location are ints and always present.
	 */
	@POST("https://server.example/nearby/live/location_lock.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> lockLiveLocation(@Field("stream_id") String roomid,
	                                           @Field("location") int location,
	                                           @Field("is_lock") int is_lock,
	                                           @Field("s") String s);

	/**
	 * Ten form keys, with isaudio and isvideo as ints that are always sent. Shares the add_voice
	 * route with addVoiceChannelWithId, which sends fewer keys.
	 */
	@POST("https://server.example/nearby/live/add_voice.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> addVoiceChannel(@Field("live_category") String category,
	                                              @Field("location") int location,
	                                              @Field("channelid") String channelid,
	                                              @Field("live_userid") String liveUserid,
	                                              @Field("userid") String userid,
	                                              @Field("voice_id") String voiceId,
	                                              @Field("is_video_voice") int is_video_voice,
	                                              @Field("isaudio") int audio,
	                                              @Field("isvideo") int video,
	                                              @Field("sign") String sign);
	/**
	 * cancel and is_video_voice are ints, so both always reach the server even when 0.
	 */
	@POST("https://server.example/nearby/live/cancel_video.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> cancelVideo(@Field("live_userid") String liveUserid,
	                                              @Field("is_video_voice") int is_video_voice,
	                                              @Field("userid") String userid,
	                                              @Field("cancel") int cancel);

	/**
	 * Same route as addVoiceChannel, but drops is_video_voice, isaudio and isvideo and takes
	 * channelid before location. Swapping a String and an int between the two signatures fails to
	 * compile, but swapping two String arguments does not.
	 */
	@POST("https://server.example/nearby/live/add_voice.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> addVoiceChannelWithId(@Field("live_category") String category,
	                                              @Field("channelid") String channelid,
												 @Field("location") int location,
	                                              @Field("live_userid") String liveUserid,
	                                              @Field("userid") String userid,
	                                              @Field("voice_id") String voiceId,
	                                                    @Field("sign") String sign);


	/**
	 * Keys go by annotation: channelid fills stream_id.
	 */
	@POST("https://server.example/nearby/live/toggle.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> toggleLiveMedia(@Field("voice_id") String voiceId,
	                                              @Field("stream_id") String channelid,
	                                              @Field("isaudio") String isAudio,
	                                              @Field("isvideo") String isVideo,
	                                              @Field("s") String s);

	/**
	 * location is a String here, while the voice and lock calls send an int. Either way the same
	 * number produces the same form text.
	 */
	@POST("https://server.example/nearby/club/club_connect.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> connectClub(@Field("roomid") String roomid,
	                                          @Field("connect_type") String connectType,
	                                          @Field("location") String location);

	/**
	 * The Java parameter named location is sent under connect_id.
	 */
	@POST("https://server.example/nearby/club/club_disconnect.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> disconnectClub(@Field("roomid") String roomid,
	                                          @Field("connect_id") String location);

	/**
	 * roomid is sent as voice_id and channelid as stream_id. ban_speak is an int and always
	 * present.
	 */
	@POST("https://server.example/nearby/live/ban_speak.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> banSpeak(@Field("voice_id") String roomid,
	                                       @Field("stream_id") String channelid,
	                                       @Field("ban_speak") int ban_speak,
	                                       @Field("s") String s);

	/**
	 * channelid is sent as connect_id. The video key is spelled vedio_status, and the server
	 * receives exactly that spelling. Both status values travel as Strings.
	 */
	@POST("https://server.example/nearby/club/av_on_off.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> toggleAvStatus(@Field("roomid") String roomid,
	                                             @Field("connect_id") String channelid,
	                                             @Field("audio_status") String audioStatus,
	                                             @Field("vedio_status") String vedioStatus);

	/**
	 * Five String keys. channelid and streams_id both go out under separate keys, alongside
	 * voice_id.
	 */
	@POST("https://server.example/nearby/securitystaff/kickout_voice.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> kickVoiceUser(@Field("roomid") String roomid,
	                                            @Field("voice_id") String voice_id,
                                                @Field("channelid") String channelid,
	                                            @Field("streams_id") String streamsid,
	                                            @Field("userid") String userid);



}
