package standin.im;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * The stand-in's server end of the in-process IM: what the IM server would push to the app (messages,
 * custom notifications, profiles, a kick-out) and what the logged-in account sent. For the backend
 * stand-in and the tests; callable from any thread. The store changes at once; the app's observers
 * hear of it on the main looper (idle it in tests).
 */
public final class ImServer {
    private ImServer() {
    }

    /**
     * A text message from "from". P2P: to is the receiving account (stored for it even while it is
     * offline; observers hear of it only when it is the logged-in one). Team: to is a team the
     * logged-in account has joined. Returns the stored message, or null when nobody takes it.
     */
    public static IMMessage deliverText(String from, String to, String text, SessionTypeEnum type) {
        return ImCore.INSTANCE.receive(from, to, type, MsgTypeEnum.text, text, null);
    }

    /** A custom message: its attachment is made from json by the parser the app registered. */
    public static IMMessage deliverCustom(String from, String to, String json, SessionTypeEnum type) {
        return ImCore.INSTANCE.receive(from, to, type, MsgTypeEnum.custom, null, json);
    }

    /** A custom notification to the logged-in account or one of its teams; false when neither is to. */
    public static boolean deliverNotification(String from, String to, String content) {
        return ImCore.INSTANCE.push(from, to, content);
    }

    /** The messages the logged-in account sent, oldest first (custom ones: getAttachment().toJson(true)). */
    public static List<IMMessage> sent() {
        return ImCore.INSTANCE.sent();
    }

    public static List<CustomNotification> sentNotifications() {
        return ImCore.INSTANCE.sentNotifications();
    }

    /** The logged-in account, or null. */
    public static String account() {
        return ImCore.INSTANCE.account();
    }

    /** The IM profile of an account (extension: JSON or null), as the UIKit's user info provider gives it. */
    public static void putUser(String account, String name, String extension) {
        ImCore.INSTANCE.putUser(new NimUserInfo(account, name, extension));
    }

    /** The server drops the login: online-status observers hear KICKOUT. */
    public static void kickOut() {
        ImCore.INSTANCE.signOut(StatusCode.KICKOUT);
    }

    /** Forgets every account's store, the profiles, the observers and the login (between tests). */
    public static void reset() {
        ImCore.INSTANCE.reset();
    }
}
