/*
 * Keeps an in-memory IM client: each account, matched case-insensitively, gets its own Store of
 * messages, unread counts, hidden sessions, joined teams and sent notifications. Service calls
 * read only the signed-in account's store, while receive can fill the store of any P2P receiver.
 * The server end drives incoming traffic through receive and push, which change state under the
 * lock and then post events to observers. Every call that returns a future settles it through
 * Call, so results always arrive later on the main looper. Each observer gets its own post, and
 * one removed before that post runs gets nothing.
 */
package standin.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

/**
 * Stand-in for the IM SDK's client side: one local store per account (messages, unread counts,
 * hidden sessions, joined teams), the login state and the observers. NIMClient.getService hands it
 * out for every service; standin.im.ImServer is the server end that feeds it. State changes happen at
 * once under its lock; observers and callbacks run on the main looper.
 */
public final class ImCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService {
    public static final ImCore INSTANCE = new ImCore();
    static final int OK = 200, BAD_LOGIN = 302, GIFT_REFUSED = 403, NO_TEAM = 803, IN_TEAM = 809, NOT_LOGGED_IN = 1000;

    private static final class Store {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
        /** session → its last message when the recent contact was deleted */
        final Map<String, IMMessage> hidden = new HashMap<>();
        final Map<String, Team> teams = new HashMap<>();
        final List<CustomNotification> sentNotifications = new ArrayList<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receivers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notifiees = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private String account, chatting;
    private MsgAttachmentParser parser;

    private ImCore() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void tell(List<Observer<T>> observers, final T event) {
        for (final Observer<T> o : observers) {
            post(() -> {
                if (observers.contains(o)) {
                    o.onEvent(event);
                }
            });
        }
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> o, boolean register) {
        if (!register) {
            observers.remove(o);
        } else if (o != null && !observers.contains(o)) {
            observers.add(o);
        }
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + ":" + sessionId;
    }

    private static String key(IMMessage m) {
        return key(m.getSessionId(), m.getSessionType());
    }

    private Store store() {
        return account == null ? null : storeOf(account);
    }

    private Store storeOf(String account) {
        String k = account.toLowerCase(Locale.ROOT);
        Store s = stores.get(k);
        if (s == null) {
            stores.put(k, s = new Store());
        }
        return s;
    }

    public synchronized String account() {
        return account;
    }

    public void signIn(String account) {
        synchronized (this) {
            this.account = account;
            chatting = null;
        }
        tell(onlineObservers, StatusCode.LOGINED);
    }

    /** Ends the login with the given status (UNLOGIN for a logout, KICKOUT when the server drops it). */
    public void signOut(StatusCode status) {
        synchronized (this) {
            if (account == null) {
                return;
            }
            account = null;
            chatting = null;
        }
        tell(onlineObservers, status);
    }

    public synchronized void reset() {
        stores.clear();
        users.clear();
        receivers.clear();
        notifiees.clear();
        statusObservers.clear();
        onlineObservers.clear();
        account = null;
        chatting = null;
        parser = null;
    }

    // ---- auth

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        Call<LoginInfo> call = new Call<>();
        // Any non-empty account and token is accepted with no token check, whereas the SDK's login
        // is verified by its server. signIn runs on the main looper just before onSuccess, and an
        // abort before then leaves the account signed out.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return call.finish(BAD_LOGIN, null, null);
        }
        return call.finish(OK, info, () -> signIn(info.getAccount()));
    }

    @Override
    public void logout() {
        signOut(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    // ---- messages

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        int code;
        String from;
        synchronized (this) {
            Store s = store();
            from = account;
            boolean team = message.getSessionType() == SessionTypeEnum.Team;
            code = s == null ? NOT_LOGGED_IN : team && !s.teams.containsKey(message.getSessionId()) ? NO_TEAM : OK;
        }
        if (code == OK && message.getStatus() != MsgStatusEnum.success && !giftPaid(from, message)) {
            code = GIFT_REFUSED;
        }
        synchronized (this) {
            Store s = store();
            if (s == null) {
                code = NOT_LOGGED_IN;
            } else {
                if (!s.messages.contains(message)) {
                    s.messages.add(message);
                }
            }
            message.setStatus(code == OK ? MsgStatusEnum.success : MsgStatusEnum.fail);
        }
        tell(statusObservers, message);
        return new Call<Void>().finish(code, null, null);
    }

    /**
     * A gift message is reported to the running backend stand-in (as the IM service tells the real
     * server), which charges the sender for each receiver; false when it refuses. Other messages, or
     * no running backend, pass.
     */
    private static boolean giftPaid(String from, IMMessage message) {
        StandInServer server = StandInServer.running();
        if (server == null || message.getMsgType() != MsgTypeEnum.custom || message.getAttachment() == null) {
            return true;
        }
        JsonObject gift;
        try {
            gift = new JsonParser().parse(message.getAttachment().toJson(true)).getAsJsonObject();
        } catch (RuntimeException e) {
            return true;
        }
        if (!gift.has("cmd") || !"gift".equals(gift.get("cmd").getAsString()) || !gift.has("gift")) {
            return true;
        }
        JsonElement id = gift.getAsJsonObject("gift").get("id");
        int count = gift.has("number") ? gift.get("number").getAsInt() : 1;
        List<String> to = new ArrayList<>();
        if (gift.has("to") && gift.get("to").isJsonArray()) {
            for (JsonElement e : gift.getAsJsonArray("to")) {
                to.add(e.getAsString());
            }
        }
        if (to.isEmpty()) {
            to.add(message.getSessionId());
        }
        for (String receiver : to) {
            if (id == null || !server.giftSent(from, receiver, id.getAsString(), count)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        int code = NOT_LOGGED_IN;
        synchronized (this) {
            Store s = store();
            if (s != null) {
                notification.setFromAccount(account);
                s.sentNotifications.add(notification);
                code = OK;
            }
        }
        return new Call<Void>().finish(code, null, null);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        tell(statusObservers, message);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new Call<List<RecentContact>>().finish(OK, recentContacts(), null);
    }

    public synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>();
        Store s = store();
        if (s == null) {
            return list;
        }
        Map<String, IMMessage> last = new LinkedHashMap<>();
        for (IMMessage m : s.messages) {
            last.remove(key(m));
            last.put(key(m), m);
        }
        for (Map.Entry<String, IMMessage> e : last.entrySet()) {
            if (s.hidden.get(e.getKey()) != e.getValue()) {
                Integer unread = s.unread.get(e.getKey());
                list.add(0, new RecentContact(e.getValue(), unread == null ? 0 : unread));
            }
        }
        return list;
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum type) {
        Store s = store();
        if (s == null) {
            return;
        }
        String k = key(account, type);
        s.unread.remove(k);
        for (IMMessage m : s.messages) {
            if (key(m).equals(k)) {
                s.hidden.put(k, m);
            }
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum type) {
        Store s = store();
        if (s == null) {
            return;
        }
        String k = key(account, type);
        for (Iterator<IMMessage> it = s.messages.iterator(); it.hasNext(); ) {
            if (key(it.next()).equals(k)) {
                it.remove();
            }
        }
        s.unread.remove(k);
        s.hidden.remove(k);
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum type) {
        chatting = account == null ? null : key(account, type);
        Store s = store();
        if (s != null && chatting != null) {
            s.unread.remove(chatting);
        }
    }

    /** The stored messages of a session of the logged-in account, oldest first. */
    public synchronized List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        Store s = store();
        if (s != null) {
            for (IMMessage m : s.messages) {
                if (key(m).equals(key(sessionId, type))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receivers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notifiees, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    // ---- teams

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        Call<Team> call = new Call<>();
        synchronized (this) {
            Store s = store();
            if (s == null) {
                return call.finish(NOT_LOGGED_IN, null, null);
            }
            if (TextUtils.isEmpty(teamId)) {
                return call.finish(NO_TEAM, null, null);
            }
            if (s.teams.containsKey(teamId)) {
                return call.finish(IN_TEAM, null, null);
            }
            Team team = new Team(teamId);
            s.teams.put(teamId, team);
            return call.finish(OK, team, null);
        }
    }

    @Override
    public synchronized InvocationFuture<Void> quitTeam(String teamId) {
        Store s = store();
        int code = s == null ? NOT_LOGGED_IN : s.teams.remove(teamId) == null ? NO_TEAM : OK;
        return new Call<Void>().finish(code, null, null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum type) {
        Store s = store();
        Team team = s == null ? null : s.teams.get(teamId);
        if (team != null) {
            team.setMessageNotifyType(type);
        }
        int code = s == null ? NOT_LOGGED_IN : team == null ? NO_TEAM : OK;
        return new Call<Void>().finish(code, null, null);
    }

    // ---- what the server end (ImServer) calls

    /**
     * Stores an incoming message for account (P2P: to is the account, the session is from) or for the
     * logged-in account's team to, counts it unread unless its session is on screen, and tells the
     * receive observers when to is online. Null when there is nobody to take it.
     */
    IMMessage receive(String from, String to, SessionTypeEnum type, MsgTypeEnum msgType, String text, String json) {
        IMMessage m;
        synchronized (this) {
            boolean p2p = type != SessionTypeEnum.Team;
            Store s = p2p ? (TextUtils.isEmpty(to) ? null : storeOf(to)) : store();
            if (s == null || !p2p && !s.teams.containsKey(to)) {
                return null;
            }
            MsgAttachment attachment = null;
            if (json != null && parser != null) {
                try {
                    attachment = parser.parse(json);
                } catch (RuntimeException e) {
                    attachment = null;
                }
            }
            m = new IMMessage(p2p ? from : to, type, from, MsgDirectionEnum.In, msgType, text, attachment);
            s.messages.add(m);
            boolean online = s == store();
            if (!online || !key(m).equals(chatting)) {
                Integer n = s.unread.get(key(m));
                s.unread.put(key(m), n == null ? 1 : n + 1);
            }
            if (!online) {
                return m;
            }
        }
        tell(receivers, new ArrayList<>(Collections.singletonList(m)));
        return m;
    }

    /** Hands a custom notification to the observers when to is the logged-in account or one of its teams. */
    boolean push(String from, String to, String content) {
        CustomNotification n = new CustomNotification();
        synchronized (this) {
            Store s = store();
            if (s == null || to == null) {
                return false;
            }
            if (to.equalsIgnoreCase(account)) {
                n.setSessionId(from);
            } else if (s.teams.containsKey(to)) {
                n.setSessionId(to);
                n.setSessionType(SessionTypeEnum.Team);
            } else {
                return false;
            }
        }
        n.setFromAccount(from);
        n.setContent(content);
        tell(notifiees, n);
        return true;
    }

    synchronized List<IMMessage> sent() {
        List<IMMessage> list = new ArrayList<>();
        Store s = store();
        if (s != null) {
            for (IMMessage m : s.messages) {
                if (m.getDirect() == MsgDirectionEnum.Out) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    synchronized List<CustomNotification> sentNotifications() {
        Store s = store();
        return s == null ? new ArrayList<CustomNotification>() : new ArrayList<>(s.sentNotifications);
    }

    synchronized void putUser(NimUserInfo user) {
        users.put(user.getAccount(), user);
    }

    public synchronized NimUserInfo user(String account) {
        return users.get(account);
    }
}
