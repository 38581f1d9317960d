/*
 * Gson fills userInfo from either "user_info" or "userInfo"; GreetAdapter draws checked as the
 * row's check icon.
 */
package common.app.data.api.model;

import com.drarerix.modellib.data.model.MsgUserInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user offered for a greeting.
 */
public class GreetItem implements Serializable {
    public boolean checked;
    @SerializedName(value = "user_info", alternate = {"userInfo"})
    public MsgUserInfo userInfo;
    public String url;
}
