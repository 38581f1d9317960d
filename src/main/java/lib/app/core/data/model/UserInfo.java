/*
 * Holds one profile in two roles: Gson parses it from server JSON, and as a RealmObject Realm
 * stores it. Most keys accept both snake_case and camelCase through SerializedName alternates.
 * Getters and setters read and write the fields directly, but setVideoPrice and setVoicePrice each
 * write two fields. ensureLoaded creates the nested AuthInfo and the wealth and charm Levels when
 * they are absent. clear deletes those nested objects and then the profile itself.
 */
package lib.app.core.data.model;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.annotations.SerializedName;

import app.config.data.entity.LabelInfo;
import app.config.data.entity.PageInfo;
import app.main.core.data.model.blog.BlogList;
import app.module.model.data.bean.GrowingInfo;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * A user profile (user/viewinfo.php). The signed-in user's own profile is kept in Realm, keyed by
 * userid.
 */
public class UserInfo extends RealmObject implements Serializable {
    /**
     * Realm keeps at most one stored row per key value; Gson fills the key from userid, userId or
     * user_id.
     */
    @PrimaryKey
    @SerializedName(value = "userid", alternate = {"userId", "user_id"})
    public String userid;
    @SerializedName(value = "display_id", alternate = {"displayId"})
    public String displayId;
    public String nickname;
    public String avatar;
    public int gender;
    public int age;
    public String birthday;
    /**
     * signtext is also accepted as the key for the signature.
     */
    @SerializedName(value = "signature", alternate = {"signtext"})
    public String signature;
    @SerializedName(value = "mobile", alternate = {"phone"})
    public String phone;
    /**
     * The session token; getToken and getAccessToken both return it.
     */
    @SerializedName(value = "token", alternate = {"access_token", "accessToken"})
    public String token;
    @SerializedName(value = "open_id", alternate = {"openid", "openId"})
    public String openId;
    @SerializedName(value = "auto_login", alternate = {"autoLogin"})
    public int autoLogin;
    /**
     * Read from four key spellings; getNewUser and getIsNew both return it.
     */
    @SerializedName(value = "new_user", alternate = {"is_new", "isNew", "newUser"})
    public int newUser;
    @SerializedName(value = "need_complete", alternate = {"needComplete"})
    public int needComplete;
    @SerializedName(value = "layout_type", alternate = {"layoutType"})
    public int layoutType;
    @SerializedName(value = "hide_state", alternate = {"hideState"})
    public int hideState;
    public int vip;
    @SerializedName(value = "vip_level", alternate = {"vipLevel"})
    public int vipLevel;
    @SerializedName(value = "video_verified", alternate = {"videoVerified"})
    public int videoVerified;
    @SerializedName(value = "follow_state", alternate = {"followState"})
    public int followState;
    @SerializedName(value = "blacklist_state", alternate = {"blacklistState"})
    public int blacklistState;
    @SerializedName(value = "video_url", alternate = {"videoUrl"})
    public String videoUrl;
    @SerializedName(value = "video_cover", alternate = {"videoCover"})
    public String videoCover;
    @SerializedName(value = "video_price", alternate = {"videoPrice"})
    public String videoPrice;
    /**
     * Accepts both audio_ and voice_ spellings; setVoicePrice writes this field.
     */
    @SerializedName(value = "audio_price", alternate = {"voice_price", "voicePrice", "audioPrice"})
    public String audioPrice;
    @SerializedName(value = "msg_price", alternate = {"msgPrice"})
    public String msgPrice;
    @SerializedName(value = "video_answer_price", alternate = {"videoAnswerPrice"})
    public String videoAnswerPrice;
    @SerializedName(value = "voice_answer_price", alternate = {"voiceAnswerPrice"})
    public String voiceAnswerPrice;
    /**
     * AuthInfo, and Level in wealth and charm, are RealmObjects stored with the profile;
     * ensureLoaded creates them when null and clear deletes them.
     */
    @SerializedName(value = "auth_info", alternate = {"authInfo"})
    public AuthInfo authInfo;
    public Level wealth;
    public Level charm;
    public List<LabelInfo> labels;
    public AlbumInfo album;
    @SerializedName(value = "medal_group", alternate = {"medalGroup"})
    public MedalGroup medalGroup;
    public List<PageInfo> flags;
    @SerializedName(value = "growing_list", alternate = {"growingList"})
    public List<GrowingInfo> growingList;
    /**
     * blogs is a BlogList, while blogInfo and dynamicInfo are plain wrappers around DynamicModel
     * lists.
     */
    public BlogList blogs;
    @SerializedName(value = "blog_info", alternate = {"blogInfo"})
    public BlogInfo blogInfo;
    @SerializedName(value = "dynamic_info", alternate = {"dynamicInfo"})
    public DynamicInfo dynamicInfo;

    /**
     * getUserId and getUserid are two spellings that return the same field.
     */
    public String getUserId() {
        return userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the same field as getToken.
     */
    public String getAccessToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public int getNewUser() {
        return newUser;
    }

    /**
     * Returns the same field as getNewUser.
     */
    public int getIsNew() {
        return newUser;
    }

    public int getNeedComplete() {
        return needComplete;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getHideState() {
        return hideState;
    }

    public int getVip() {
        return vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getFollowState() {
        return followState;
    }

    public int getBlacklistState() {
        return blacklistState;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getAudioPrice() {
        return audioPrice;
    }

    public String getMsgPrice() {
        return msgPrice;
    }

    public String getVideoAnswerPrice() {
        return videoAnswerPrice;
    }

    public String getVoiceAnswerPrice() {
        return voiceAnswerPrice;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public Level getWealth() {
        return wealth;
    }

    public Level getCharm() {
        return charm;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public AlbumInfo getAlbum() {
        return album;
    }

    public MedalGroup getMedalGroup() {
        return medalGroup;
    }

    public List<PageInfo> getFlags() {
        return flags;
    }

    public List<GrowingInfo> getGrowingList() {
        return growingList;
    }

    public BlogList getBlogs() {
        return blogs;
    }

    public BlogInfo getBlogInfo() {
        return blogInfo;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    /**
     * Setters change only the field; on a managed Realm object, Realm requires the call to run
     * inside a write transaction.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVideoVerified(int videoVerified) {
        this.videoVerified = videoVerified;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setBlacklistState(int blacklistState) {
        this.blacklistState = blacklistState;
    }

    /**
     * The own answer price is the call price (the price settings screen reads it as the answer
     * price), so both are set.
     */
    public void setVideoPrice(String videoPrice) {
        // Chained assignment: videoAnswerPrice takes the argument first, then videoPrice takes the
        // same value, so "30" sets both to "30".
        this.videoPrice = videoAnswerPrice = videoPrice;
    }

    public void setVoicePrice(String audioPrice) {
        // Voice prices pair the same way: audioPrice and voiceAnswerPrice both take the argument,
        // and there is no separate setter for either.
        this.audioPrice = voiceAnswerPrice = audioPrice;
    }

    /**
     * Gives a copy the nested parts it may lack, so that callers can read and set them.
     */
    public void ensureLoaded() {
        // Each part is created only when null, so parsed values are kept; a profile without a
        // charm key gets a new Level with level 0, and getCharm().getLevel() then returns 0.
        if (authInfo == null) {
            authInfo = new AuthInfo();
        }
        if (wealth == null) {
            wealth = new Level();
        }
        if (charm == null) {
            charm = new Level();
        }
    }

    /**
     * Removes the stored profile with its nested parts.
     */
    public void clear() {
        // The parts are read into the array first, because Realm does not allow reading the fields
        // of an object once it has been deleted.
        RealmObject[] parts = {authInfo, wealth, charm};
        for (RealmObject part : parts) {
            // Null parts are skipped, so a profile that never went through ensureLoaded can still
            // be cleared.
            if (part != null) {
                part.deleteFromRealm();
            }
        }
        // Realm requires a managed object and an open write transaction here.
        deleteFromRealm();
    }

    /**
     * Stored with the profile; nameAuthStatus is parsed from name_auth_status or nameAuthStatus.
     */
    public static class AuthInfo extends RealmObject implements Serializable {
        @SerializedName(value = "name_auth_status", alternate = {"nameAuthStatus"})
        public int nameAuthStatus;

        public int getNameAuthStatus() {
            return nameAuthStatus;
        }

        public void setNameAuthStatus(int nameAuthStatus) {
            this.nameAuthStatus = nameAuthStatus;
        }
    }

    /**
     * One class serves both wealth and charm, and each holds only a level number.
     */
    public static class Level extends RealmObject implements Serializable {
        public int level;

        public int getLevel() {
            return level;
        }
    }

    /**
     * Not a RealmObject, unlike AuthInfo and Level, so clear deletes nothing of it.
     */
    public static class BlogInfo implements Serializable {
        public List<DynamicModel> blogs;

        public List<DynamicModel> getBlogs() {
            return blogs;
        }
    }

    /**
     * Also a plain Serializable and not stored by Realm; its list comes from dynamic_list or
     * dynamicList.
     */
    public static class DynamicInfo implements Serializable {
        @SerializedName(value = "dynamic_list", alternate = {"dynamicList"})
        public List<DynamicModel> dynamicList;

        public List<DynamicModel> getDynamicList() {
            return dynamicList;
        }
    }
}
