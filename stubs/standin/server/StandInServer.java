// Stand-in for the app's backend (server.example, api.example and the other hosts the code names):
// a loopback HTTP server with in-memory state and the endpoint rules the app relies on.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.im.ImServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StandInServer {

    public interface PushSink {
        void push(String toUserId, String fromUserId, String json);
    }

    interface Handler {
        Object run(Req r) throws Exception;
    }

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Db db;
    private final HttpServer http;
    private final ExecutorService pool;
    private final ScheduledExecutorService clock;
    private final Map<String, Handler> routes = new HashMap<>();
    /** By default pushes go to the in-process IM, as custom notifications from the sender's account. */
    private volatile PushSink sink = (to, from, json) -> {
        if (!ImServer.deliverNotification(from, to, json)) log("push to " + to + " not delivered: not online in the IM");
    };
    private static volatile StandInServer running;
    private String base;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-server-clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleWithFixedDelay(() -> billCalls(false), 1, 1, TimeUnit.SECONDS);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        db = new Db(this);
        UserHandlers.register(this);
        NearbyHandlers.register(this);
        RoomHandlers.register(this);
        PayHandlers.register(this);
        MiscHandlers.register(this);
        db.seed();
        // the IM server knows each account's name (the backend registers it there)
        for (Db.User u : db.users.values()) ImServer.putUser(u.id, u.nickname, null);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            String update = System.getProperty("standin.update", "");
            if (update.matches("[^:]+:\\d")) {
                s.publishUpdate(update.substring(0, update.indexOf(':')), update.charAt(update.length() - 1) - '0');
            }
            s.http.start();
            running = s;
            log("listening on " + s.base);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start: " + e, e);
        }
    }

    public String baseUrl() {
        return base;
    }

    /** The server started last and not stopped yet (the IM stand-in reports gift messages to it), or null. */
    public static StandInServer running() {
        return running;
    }

    public void stop() {
        if (running == this) running = null;
        http.stop(0);
        pool.shutdownNow();
        clock.shutdownNow();
        log("stopped");
    }

    public String issuedCode(String mobile) {
        synchronized (db) {
            Db.Code c = db.codes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /**
     * Operator: publishes a new app version (update type 2 = forced), offered by sys/ext/get_new.php
     * from then on; its package is served for download. At start, the system property
     * standin.update=VERSION:TYPE (e.g. 1.0.2:2) does the same.
     */
    public void publishUpdate(String version, int updateType) {
        synchronized (db) {
            byte[] apk = new byte[64 * 1024];
            db.rnd.nextBytes(apk);
            db.update = Db.m("title", "发现新版本 " + version, "content", "优化体验，修复已知问题", "version", version,
                    "download_url", db.store("application/vnd.android.package-archive", apk), "update_type", updateType);
        }
    }

    /** The reports received so far: from, userid, type, time. */
    public List<Map<String, Object>> reports() {
        synchronized (db) {
            return new ArrayList<>(db.reports);
        }
    }

    /** The feedback received so far: userid, contact, info, time. */
    public List<Map<String, Object>> feedback() {
        synchronized (db) {
            return new ArrayList<>(db.feedback);
        }
    }

    /** A user's orders as "product paymode paid|unpaid", oldest first (for tests and the log). */
    public List<String> orders(String userId) {
        List<String> out = new ArrayList<>();
        synchronized (db) {
            for (Db.Order o : db.orders.values()) {
                if (o.userId.equals(userId)) out.add(o.productId + " " + o.paymode + " " + (o.paid ? "paid" : "unpaid"));
            }
        }
        return out;
    }

    public void setPushSink(PushSink sink) {
        this.sink = sink;
    }

    /**
     * Operator push: a notification no app action causes (sent as from the system account). A fast
     * video invite (video_joinroom_invite with userid and channelid) also opens that match between
     * its inviter and the user (deal_supei then works for both).
     */
    public void push(String toUserId, String json) {
        try {
            com.google.gson.JsonObject o = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
            if (o.has("cmd") && "video_joinroom_invite".equals(o.get("cmd").getAsString()) && o.has("userid") && o.has("channelid")) {
                synchronized (db) {
                    db.supei.put(o.get("userid").getAsString(), Db.m("roomid", o.get("channelid").getAsString(), "peer", toUserId,
                            "state", "inviting"));
                }
            }
        } catch (RuntimeException notAnInvite) {
            // any other push
        }
        deliver(toUserId, Db.SYSTEM_ID, json);
    }

    /**
     * The IM side reports a gift message sent from one user to another (the real server is told of
     * gift messages by the IM service). Charges the sender; false when the balance is short.
     */
    public boolean giftSent(String fromUserId, String toUserId, String giftId, int count) {
        List<String[]> out = new ArrayList<>();
        boolean ok;
        synchronized (db) {
            ok = PayHandlers.sendGift(db, fromUserId, toUserId, giftId, count, out);
        }
        for (String[] p : out) deliver(p[0], p[1], p[2]);
        return ok;
    }

    /**
     * The AV service reports a call that got through (as the real one tells the server): the caller
     * pays the first minute at once and each further one when it begins; the callee earns half. A
     * caller who cannot pay the first minute gets ENDCALL 501 (false); one whose coins run out
     * during the call gets ENDCALL 202 with a button to charge. No payment is involved.
     */
    public boolean callStarted(String channelId, String callerId, String calledId, boolean video) {
        List<String[]> out = new ArrayList<>();
        boolean ok;
        synchronized (db) {
            ok = PayHandlers.startCall(db, channelId, callerId, calledId, video, out);
        }
        for (String[] p : out) deliver(p[0], p[1], p[2]);
        return ok;
    }

    /** The AV service reports that a call ended (hung up); its billing stops. */
    public void callEnded(String channelId) {
        synchronized (db) {
            PayHandlers.endCall(db, channelId);
        }
    }

    /**
     * Charges the minutes that began: every running call's next one when all is true (a minute
     * passes for the tests), else only those due; the server's clock runs this each second.
     */
    public void billCalls(boolean all) {
        List<String[]> out = new ArrayList<>();
        synchronized (db) {
            long now = System.currentTimeMillis();
            for (Db.LiveCall c : new ArrayList<>(db.liveCalls.values())) {
                if (all || c.due <= now) PayHandlers.chargeMinute(db, c, out);
            }
        }
        for (String[] p : out) deliver(p[0], p[1], p[2]);
    }

    void deliver(String to, String from, String json) {
        log("push to " + to + " from " + from + ": " + json);
        PushSink s = sink;
        if (s != null) {
            try {
                s.push(to, from, json);
            } catch (RuntimeException e) {
                log("push failed: " + e);
            }
        }
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---- HTTP ----

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Raw json(Object o) {
        return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF8));
    }

    static Raw html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", s.getBytes(UTF8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static final class Part {
        final String name, filename, type;
        final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    static final class Req {
        final String method, path, host;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        final List<String[]> pushes = new ArrayList<>();
        Db.User user;

        Req(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.get(k) != null;
        }

        int i(String k, int def) {
            try {
                return p.get(k) == null || s(k).isEmpty() ? def : (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String k, String msg) throws Fail {
            if (s(k).isEmpty()) throw fail(msg);
            return s(k);
        }

        Db.User me() throws Fail {
            if (user == null) throw new Fail(401, "登录已失效，请重新登录");
            return user;
        }

        void push(String to, String from, Object msg) {
            pushes.add(new String[]{to, from, GSON.toJson(msg)});
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/init.php/")) path = path.substring(9);
            String host = ex.getRequestHeaders().getFirst("X-Original-Host");
            if (host == null) host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod(), path, host);
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) parseMultipart(body, ct, r);
            else if (body.length > 0) parseForm(new String(body, UTF8), r.p);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = r.p.get("token");
            Object out;
            int code = 0;
            synchronized (db) {
                if (token != null) r.user = db.byToken(token);
                Handler handler = routes.get(path);
                if (handler == null) handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
                try {
                    if (handler == null) throw new Fail(404, "接口不存在");
                    out = handler.run(r);
                } catch (Fail f) {
                    code = f.code;
                    out = f;
                }
            }
            log(r.method + " " + path + (host == null ? "" : " @" + host) + (r.user == null ? "" : " u=" + r.user.id)
                    + " -> " + (out instanceof Raw ? "raw" : code + (code == 0 ? "" : " " + ((Fail) out).getMessage())));
            Raw raw;
            if (out instanceof Raw) {
                raw = (Raw) out;
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("code", code);
                env.put("msg", code == 0 ? "" : ((Fail) out).getMessage());
                env.put("data", code == 0 ? out : null);
                raw = json(env);
            }
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            if (raw.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(raw.body);
                }
            }
            for (String[] p : r.pushes) deliver(p[0], p[1], p[2]);
        } catch (Exception e) {
            log("error " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
    }

    private static void parseMultipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].trim();
        if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, UTF8);
            byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name"), file = attr(head, "filename"), type = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (file != null) r.files.add(new Part(name, file, type, data));
            else if (name != null) r.p.put(name, new String(data, UTF8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3, e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- images ----

    /** A small solid-colour PNG (rgb like 0xff8899). */
    static byte[] png(int rgb, int size) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(rgb >> 16 & 255);
                    raw.write(rgb >> 8 & 255);
                    raw.write(rgb & 255);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
