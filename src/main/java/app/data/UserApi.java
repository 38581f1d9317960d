/*
 * Every storage method opens its own default Realm and closes it in finally. Callers get detached
 * copies that remain usable after the Realm closes; a change to a copy is stored only by saving it
 * back. Only the first LoginResult and UserInfo rows are read, and the save methods replace the
 * existing row inside one transaction. Network calls build a fresh UserService each time and
 * unwrap the reply with ResponseTransformer. The own-profile edits change the stored profile only
 * after the server accepts them.
 */
package app.data;

import android.text.TextUtils;

import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.modellib.net.ApiError;
import com.drarerix.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;

import app.api.response.ResponseTransformer;
import app.client.data.model.bean.LoginResult;
import app.config.RedPacketResult;
import app.main.core.net.response.BaseResponse;
import app.main.data.model.bean.GuardInfo;
import app.net.api.UserService;
import app.svga.cache.DeviceUtils;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import lib.app.core.data.model.UserInfo;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The signed-in user and the user calls the screens make. The session (LoginResult) and the own
 * profile (UserInfo) are kept in Realm: a login or register stores the LoginResult, and fetching
 * the own profile (by the session's token or user id) stores the UserInfo, carrying the session's
 * token and auto-login flag. Calls return Singles that deliver on the main thread.
 */
public class UserApi {
    /**
     * Sent as the area code with every mobile number, for SMS codes and for registration.
     */
    public static final String AREA_CODE = "86";

    /**
     * Shared consumer that stores a fetched profile as the own profile; it is attached to calls
     * meant to return the signed-in user.
     */
    private static final Consumer<UserInfo> SAVE_SELF = new Consumer<UserInfo>() {
        @Override
        public void accept(UserInfo userInfo) {
            saveUserInfo(userInfo);
        }
    };

    private static UserService service() {
        return ApiGenerator.createService(UserService.class);
    }

    // ---- the session and the own profile, from the Realm cache ----

    public static LoginResult getLoginResult() {
        // copyFromRealm detaches the row so that the returned object stays readable after close
        // below.
        Realm realm = Realm.getDefaultInstance();
        try {
            LoginResult login = realm.where(LoginResult.class).findFirst();
            return login == null ? null : realm.copyFromRealm(login);
        } finally {
            realm.close();
        }
    }

    public static void saveLoginResult(final LoginResult login) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting every LoginResult row first keeps a single session row, so
                    // getLoginResult's findFirst returns this one.
                    realm.delete(LoginResult.class);
                    realm.insert(login);
                }
            });
        } finally {
            realm.close();
        }
    }

    public static UserInfo getCurrentUser() {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserInfo user = realm.where(UserInfo.class).findFirst();
            return user == null ? null : realm.copyFromRealm(user);
        } finally {
            realm.close();
        }
    }

    /**
     * getUserInfo() and getCachedUser are aliases that return the same stored copy as
     * getCurrentUser.
     */
    public static UserInfo getUserInfo() {
        return getCurrentUser();
    }

    public static UserInfo getCachedUser() {
        return getCurrentUser();
    }

    /**
     * Stores userInfo as the own profile, in place of the previous one. Token and auto-login the
     * profile lacks are taken from the session.
     */
    public static void saveUserInfo(final UserInfo userInfo) {
        // Token and auto-login are copied only when the session has the same user id as this
        // profile. An autoLogin of 0 counts as unset.
        LoginResult login = getLoginResult();
        if (login != null && login.getUserId() != null && login.getUserId().equals(userInfo.getUserId())) {
            if (TextUtils.isEmpty(userInfo.token)) {
                userInfo.token = login.getToken();
            }
            if (userInfo.autoLogin == 0) {
                userInfo.autoLogin = login.getAutoLogin();
            }
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The previous row's clear runs in the same transaction as the insertOrUpdate
                    // of the new profile, so both are applied together or neither is.
                    UserInfo old = realm.where(UserInfo.class).findFirst();
                    if (old != null) {
                        old.clear();
                    }
                    realm.insertOrUpdate(userInfo);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Ends the session here: the kept session and own profile are removed.
     */
    public static void logout() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Both removals share one transaction. The profile goes through its own clear,
                    // and every LoginResult row is deleted.
                    UserInfo me = realm.where(UserInfo.class).findFirst();
                    if (me != null) {
                        me.clear();
                    }
                    realm.delete(LoginResult.class);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Alias of saveUserInfo.
     */
    public static void saveUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    // ---- profiles ----

    /**
     * A profile by user id, or the own profile when the key is the session's token or user id; the
     * own profile is then stored.
     */
    public static Single<UserInfo> getUserInfo(String key) {
        // When the key is recognised as the own token or user id, the request is made with the own
        // user id and the answer is stored. For example, a key equal to the session token with
        // user id 42 asks for 42. Any other key is sent as a user id, and its answer is not
        // stored.
        String selfId = selfId(key);
        Single<UserInfo> call = viewInfo(selfId != null ? selfId : key, null, null);
        return selfId != null ? call.doOnSuccess(SAVE_SELF) : call;
    }

    /**
     * requestUserInfo and loginByToken both go through getUserInfo(String), so a token that
     * matches the session fetches and stores the own profile.
     */
    public static Single<UserInfo> requestUserInfo(String token) {
        return getUserInfo(token);
    }

    public static Single<UserInfo> loginByToken(String token) {
        return getUserInfo(token);
    }

    public static Single<UserInfo> getUserInfo(String userId, String roomId, String clubRoomId) {
        return viewInfo(userId, roomId, clubRoomId);
    }

    /**
     * Stores the answer as the own profile whatever userId is given. saveUserInfo copies the
     * session token only when the ids match.
     */
    public static Single<UserInfo> getMyDetails(String userId) {
        return viewInfo(userId, null, null).doOnSuccess(SAVE_SELF);
    }

    public static Single<UserInfo> getUserDetails(String userId) {
        return viewInfo(userId, null, null);
    }

    /**
     * A user by id or user name.
     */
    public static Single<UserInfo> searchUser(String idOrName) {
        // The same text goes into both parameters, so one input can match either an id or a name.
        return service().getUserViewInfoByName(idOrName, idOrName)
                .compose(ResponseTransformer.forClass(UserInfo.class));
    }

    private static Single<UserInfo> viewInfo(String userId, String roomId, String clubRoomId) {
        // Empty room ids are sent as null, and the second and last parameters are always null
        // here.
        return service().getUserViewInfo(userId, null, emptyToNull(roomId), emptyToNull(clubRoomId), null)
                .compose(ResponseTransformer.forClass(UserInfo.class));
    }

    /**
     * The session is checked before the stored profile. The method returns that record's user id
     * when key equals its token or user id, and null for an empty key or one that neither record
     * matches.
     */
    private static String selfId(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        LoginResult login = getLoginResult();
        if (login != null && (key.equals(login.getToken()) || key.equals(login.getUserId()))) {
            return login.getUserId();
        }
        UserInfo me = getCurrentUser();
        if (me != null && (key.equals(me.getToken()) || key.equals(me.getUserId()))) {
            return me.getUserId();
        }
        return null;
    }

    // ---- own profile changes; the stored profile follows ----

    /**
     * user/update.php with the fields the login flows send; userId only names whose profile it is
     * (the session decides on the server), empty values are left out.
     */
    public static Single<UserUpdateResp> updateUserInfo(String userId, String birthday, int gender, String nickname,
                                                        String deviceToken, String invite) {
        // userId is not sent. gender is boxed from an int, so it is sent on every call, including
        // 0.
        return update(emptyToNull(nickname), emptyToNull(birthday), gender, null, null, emptyToNull(deviceToken), emptyToNull(invite));
    }

    public static Single<UserUpdateResp> updateUser(String userId, String birthday, int gender, String nickname,
                                                    String deviceToken, String invite) {
        return updateUserInfo(userId, birthday, gender, nickname, deviceToken, invite);
    }

    /**
     * Differs from updateUserInfo only in taking gender as an Integer, so a null gender is left
     * out of the request.
     */
    public static Single<UserUpdateResp> login(String userId, String birthday, Integer gender, String nickname,
                                               String deviceToken, String invite) {
        return update(emptyToNull(nickname), emptyToNull(birthday), gender, null, null, emptyToNull(deviceToken), emptyToNull(invite));
    }

    public static Single<UserUpdateResp> updateSignature(final String signature) {
        // Unlike the login updates, these edits send the value as given, with no empty-to-null
        // step, and change the stored profile only after success.
        return updateSelf(update(null, null, null, signature, null, null, null), me -> me.setSignature(signature));
    }

    public static Single<UserUpdateResp> updateNickname(final String nickname) {
        return updateSelf(update(nickname, null, null, null, null, null, null), me -> me.setNickname(nickname));
    }

    public static Single<UserUpdateResp> updateBirthday(final String birthday) {
        return updateSelf(update(null, birthday, null, null, null, null, null), me -> me.setBirthday(birthday));
    }

    public static Single<UserUpdateResp> updateAvatar(final String avatarUrl) {
        return updateSelf(update(null, null, null, null, avatarUrl, null, null), me -> me.setAvatar(avatarUrl));
    }

    /** The intro video and its cover become the profile's (user/update.php). */
    public static Single<UserUpdateResp> updateVideo(final String cover, final String videoUrl) {
        // Uses its own endpoint instead of update, but the stored profile follows in the same way.
        return updateSelf(service().updateVideoPictures(cover, videoUrl).compose(ResponseTransformer.forClass(UserUpdateResp.class)),
                me -> {
                    me.videoCover = cover;
                    me.videoUrl = videoUrl;
                });
    }

    /**
     * Once the server accepts the change, it is made to the stored own profile too.
     */
    private static Single<UserUpdateResp> updateSelf(Single<UserUpdateResp> call, final Consumer<UserInfo> change) {
        // If no profile is stored, nothing local changes and the call still succeeds. An exception
        // from the change or from saving turns the Single into an error.
        return call.doOnSuccess(new Consumer<UserUpdateResp>() {
            @Override
            public void accept(UserUpdateResp resp) throws Exception {
                UserInfo me = getCurrentUser();
                if (me != null) {
                    change.accept(me);
                    saveUserInfo(me);
                }
            }
        });
    }

    private static Single<UserUpdateResp> update(String nickname, String birthday, Integer gender, String signText,
                                                 String iconUrl, String deviceToken, String invite) {
        return service().updateUserInfo(nickname, birthday, gender, signText, iconUrl, deviceToken, invite)
                .compose(ResponseTransformer.forClass(UserUpdateResp.class));
    }

    /**
     * Uploads a local image (user/upload.php) and gives its url.
     */
    public static Single<String> uploadImage(String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return service().uploadFile(part)
                .compose(ResponseTransformer.<Map<String, String>>forType(new TypeToken<Map<String, String>>() {}.getType()))
                .flatMap(new Function<Map<String, String>, Single<String>>() {
                    @Override
                    public Single<String> apply(Map<String, String> result) {
                        // The url comes from the "url" key, or from the only value when the map
                        // has exactly one entry. Otherwise the Single fails with ApiError code -1.
                        // For example, a single-entry map {"path": "x.jpg"} yields x.jpg, while
                        // two keys without url fail.
                        String url = result.get("url");
                        if (url == null && result.size() == 1) {
                            url = result.values().iterator().next();
                        }
                        return url == null ? Single.<String>error(new ApiError(-1, "上传失败")) : Single.just(url);
                    }
                });
    }

    // ---- other calls ----

    public static Single<BaseResponse> sendVerifyCode(int type, String mobile) {
        // type is passed through unchanged. The sign is built from the mobile number and sent
        // along with the device id.
        return service().sendVerifyCode(type, AREA_CODE, mobile, DeviceUtils.getDeviceId(), DeviceUtils.buildSign("mobile", mobile))
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<RedPacketResult> openRedPacket(String redPacketId) {
        // The timestamp is in seconds, the sign is built from the red packet id, and the last
        // parameter is sent as null.
        return service().openRedPacket(redPacketId, System.currentTimeMillis() / 1000,
                DeviceUtils.buildSign("redpacket_id", redPacketId), null)
                .compose(ResponseTransformer.forClass(RedPacketResult.class));
    }

    public static Single<BaseResponse> follow(String userId) {
        return service().addFollow(userId).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    /**
     * followUser and unFollow are aliases of follow and unfollow.
     */
    public static Single<BaseResponse> followUser(String userId) {
        return follow(userId);
    }

    public static Single<BaseResponse> unfollow(String userId) {
        return service().removeFollow(userId).compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    public static Single<BaseResponse> unFollow(String userId) {
        return unfollow(userId);
    }

    public static Single<GuardInfo> getGuardInfo(String userId) {
        return service().getGuardInfo(userId).compose(ResponseTransformer.forClass(GuardInfo.class));
    }

    /**
     * Turns empty strings into null so that they are left out of requests, just as Retrofit leaves
     * out null parameters.
     */
    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }
}
