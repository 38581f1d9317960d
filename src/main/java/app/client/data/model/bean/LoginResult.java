package app.client.data.model.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The reply of login, register and third-party login, kept in Realm as the session: user id, token
 * (also read as access token), NIM account, and the new-user / complete-profile / auto-login flags.
 */
public class LoginResult extends RealmObject implements Serializable {
    @SerializedName(value = "userid", alternate = {"userId", "user_id"})
    public String userid;
    @SerializedName(value = "token", alternate = {"access_token", "accessToken"})
    public String token;
    @SerializedName(value = "account", alternate = {"accid"})
    public String account;
    @SerializedName(value = "new_user", alternate = {"is_new", "isNew", "newUser"})
    public int newUser;
    @SerializedName(value = "need_complete", alternate = {"needComplete"})
    public int needComplete;
    @SerializedName(value = "mobile", alternate = {"phone"})
    public String phone;
    @SerializedName(value = "auto_login", alternate = {"autoLogin"})
    public int autoLogin;

    public String getUserId() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return token;
    }

    public int getNewUser() {
        return newUser;
    }

    public int getIsNew() {
        return newUser;
    }

    public int getNeedComplete() {
        return needComplete;
    }

    public String getPhone() {
        return phone;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    /**
     * The IM account; the user id when the reply names none.
     */
    public String getAccount() {
        return account != null && !account.isEmpty() ? account : userid;
    }
}
