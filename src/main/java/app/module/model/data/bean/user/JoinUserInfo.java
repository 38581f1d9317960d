package app.module.model.data.bean.user;

import java.io.Serializable;

/** Who entered a room: userType 1 is ranked by wealth level, others by charm level. */
public class JoinUserInfo implements Serializable {
    public int userType;
    public String wealth;
    public String charm;
    public String nickname;
}
