/*
 * Push payload "GUARD" with the two users' avatars and guard scores, plus the display texts.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.io.Serializable;

/** Pushed when user1 has become user2's guard. */
public class GuardMsg extends BaseCustomMsg {
    public GuardUser user1;
    public GuardUser user2;
    public String msg;
    public String tips;

    public GuardMsg() {
        super("GUARD");
    }

    /**
     * Serializable so that the enclosing message stays serializable.
     */
    public static class GuardUser implements Serializable {
        public String avatar;
        public int guardscore;
    }
}
