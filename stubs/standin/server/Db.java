// Stand-in backend state: users, sessions, codes, relations, posts, rooms, gifts, orders, files; the JSON views
// the endpoints hand out (keys in the snake_case of the app's @SerializedName models).
package standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

final class Db {
    static final String SYSTEM_ID = "10000";
    static final int UNLOCK_PRICE = 10;
    // fee levels: {id, price per minute}; level i is unlocked when i <= 2 + the user's charm level
    static final int[] VIDEO_FEES = {30, 50, 80, 120, 200}, AUDIO_FEES = {20, 30, 50, 80, 100};
    static final int MSG_PRICE = 10;

    final StandInServer srv;
    final SecureRandom rnd = new SecureRandom();
    int userSeq = 20000, seq = 1;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Map<String, Long>> follows = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>(), feedback = new ArrayList<>(), calls = new ArrayList<>();
    final Set<String> devices = new LinkedHashSet<>();
    final List<Object[]> ledger = new ArrayList<>();
    final Map<String, Packet> packets = new LinkedHashMap<>();
    final Map<String, Blog> blogs = new LinkedHashMap<>();
    final Map<String, Stored> files = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, LiveCall> liveCalls = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    final Map<String, Map<String, Integer>> received = new HashMap<>();
    final Map<String, Map<String, Integer>> guards = new HashMap<>();
    final Map<String, Map<String, Object>> auths = new HashMap<>(), videoVerify = new HashMap<>();
    final Set<String> staff = new HashSet<>();
    final Map<String, Map<String, Object>> supei = new HashMap<>();
    Map<String, Object> update;

    static final class User {
        String id, mobile, password, openKey, nickname = "", avatar = "", birthday = "", signature = "", city = "";
        String videoUrl = "", videoCover = "", imageVideo = "", deviceToken = "", invite = "", pendingPacket;
        int gender, coins, jifen, vip, spent, videoFee = 1, audioFee = 1, msgaccept = 1, callaccept = 1, msgcharge = 2;
        int nameAuth, videoVerified, needComplete;
        boolean frozen, msgFrozen, fresh;
        long created = System.currentTimeMillis(), feedSeen = created, newsSeen = created;
        final List<String[]> album = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
    }

    static final class Code {
        final String code;
        final long time = System.currentTimeMillis();
        boolean used;

        Code(String code) {
            this.code = code;
        }
    }

    static final class Blog {
        String id, userId, description = "", videoUrl = "";
        int locked;
        long time = System.currentTimeMillis();
        final List<String> pictures = new ArrayList<>();
        final Map<String, Long> praises = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
        final Set<String> unlocked = new HashSet<>();
    }

    static final class Comment {
        String id, userId, replyTo, content;
        long time = System.currentTimeMillis();
    }

    static final class Packet {
        String id, from, to, roomId, remark = "", name = "";
        int total, num;
        long time = System.currentTimeMillis();
        final Map<String, Integer> opened = new LinkedHashMap<>();
    }

    static final class Order {
        String id, userId, productId, paymode;
        int quantity;
        boolean paid;
        long time = System.currentTimeMillis();
    }

    /** A call in progress, billed to the caller by the minute; due: when its next minute is charged. */
    static final class LiveCall {
        String channel, caller, callee;
        boolean video;
        int fee, minutes;
        long due;
    }

    static final class Room {
        String id, type, name, owner, notice = "", avatar = "";
        boolean closed;
        final Set<String> members = new LinkedHashSet<>(), banned = new HashSet<>();
        final Map<Integer, Seat> seats = new TreeMap<>();
        final Set<Integer> lockedSeats = new HashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    static final class Seat {
        String userId, voiceId;
        int audio = 1, video, muted;
    }

    static final class Gift {
        String id, name, image, effect;
        int price;
    }

    static final class Stored {
        final String type;
        final byte[] data;

        Stored(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    Db(StandInServer srv) {
        this.srv = srv;
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Changes a balance and records it for the coin history; false (and no change) when it would go negative. */
    boolean coins(User u, int delta, String why) {
        if (u.coins + delta < 0) return false;
        u.coins += delta;
        if (delta < 0) u.spent -= delta;
        ledger.add(new Object[]{u.id, delta, why, System.currentTimeMillis()});
        return true;
    }

    String id(String prefix) {
        return prefix + (seq++);
    }

    String img(int rgb) {
        return srv.baseUrl() + "/img/" + String.format("%06x", rgb & 0xffffff) + ".png";
    }

    String store(String type, byte[] data) {
        String id = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        files.put(id, new Stored(type == null ? "application/octet-stream" : type, data));
        return srv.baseUrl() + "/files/" + id;
    }

    String newToken(User u) {
        String t = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        tokens.put(t, u.id);
        return t;
    }

    String tokenOf(User u) {
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(u.id)) return e.getKey();
        return newToken(u);
    }

    void dropTokens(User u) {
        tokens.values().removeIf(u.id::equals);
    }

    User byToken(String t) {
        String id = tokens.get(t);
        return id == null ? null : users.get(id);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User user(String id) throws StandInServer.Fail {
        User u = id == null ? null : users.get(id.trim());
        if (u == null) throw StandInServer.fail("用户不存在");
        return u;
    }

    User newUser() {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.avatar = img(0x9e9e9e);
        users.put(u.id, u);
        return u;
    }

    boolean follows(User a, User b) {
        return a != null && follows.getOrDefault(a.id, Collections.<String, Long>emptyMap()).containsKey(b.id);
    }

    boolean blocked(User a, User b) {
        return a != null && blocks.getOrDefault(a.id, Collections.<String>emptySet()).contains(b.id);
    }

    /** Either side blocked the other: such users do not see each other in lists. */
    boolean hidden(User viewer, User u) {
        return viewer != null && (blocked(viewer, u) || blocked(u, viewer));
    }

    List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(u.id)) out.add(users.get(e.getKey()));
        }
        return out;
    }

    int charmValue(User u) {
        int v = 0;
        for (Map.Entry<String, Integer> e : received.getOrDefault(u.id, Collections.<String, Integer>emptyMap()).entrySet()) {
            Gift g = gifts.get(e.getKey());
            if (g != null) v += g.price * e.getValue();
        }
        return v;
    }

    static int level(int value) {
        int l = 0;
        for (int need = 100; value >= need && l < 30; need *= 2) l++;
        return l;
    }

    int age(User u) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.birthday));
            Calendar now = Calendar.getInstance();
            int a = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) a--;
            return Math.max(0, a);
        } catch (Exception e) {
            return 0;
        }
    }

    static String fee(int[] table, int id) {
        return table[Math.max(1, Math.min(table.length, id)) - 1] + "金币/分钟";
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static <T> List<T> page(List<T> all, int offset, int limit) {
        if (limit <= 0) limit = 20;
        if (offset < 0 || offset >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit)));
    }

    // ---- views ----

    Map<String, Object> msgUser(User u) {
        return m("userid", u.id, "gender", u.gender, "nickname", u.nickname, "avatar", u.avatar,
                "wealth", level(u.spent), "charm_level", level(charmValue(u)), "vip", u.vip, "icons", new ArrayList<>());
    }

    Map<String, Object> followItem(User u) {
        List<Object> tags = new ArrayList<>();
        if (u.vip > 0) tags.add(m("icon", img(0xffc107), "width", 30, "height", 14));
        List<String> names = new ArrayList<>(u.tags);
        return m("userid", u.id, "nickname", u.nickname, "avatar", u.avatar, "age", age(u), "gender", u.gender,
                "prize", u.videoVerified == 1 ? "已认证" : "", "signature", u.signature, "video_url", u.videoUrl,
                "video_cover", u.videoCover, "city", u.city, "city_text", u.city, "link", "", "tags", tags, "tag_names", names,
                "praise_tags", new ArrayList<>(), "video_price", fee(VIDEO_FEES, u.videoFee), "flags", tags);
    }

    Map<String, Object> userInfo(User u, User viewer) {
        boolean self = viewer != null && viewer.id.equals(u.id);
        int fans = fans(u).size(), charm = charmValue(u);
        List<Object> growing = new ArrayList<>();
        growing.add(m("label", "财富值", "value", u.spent, "image_url", img(0xffb300), "width", 16, "height", 16));
        growing.add(m("label", "魅力值", "value", charm, "image_url", img(0xe91e63), "width", 16, "height", 16));
        growing.add(m("label", "粉丝", "value", fans, "image_url", img(0x03a9f4), "width", 16, "height", 16));
        List<Object> photos = new ArrayList<>();
        for (String[] p : u.album) photos.add(m("id", p[0], "url", p[1]));
        List<Object> medals = new ArrayList<>();
        if (u.videoVerified == 1) medals.add(m("icon", img(0x4caf50), "name", "视频认证"));
        if (u.vip > 0) medals.add(m("icon", img(0xffc107), "name", "VIP"));
        List<Object> flags = new ArrayList<>();
        if (u.vip > 0) flags.add(m("url", img(0xffc107), "width", 30, "height", 14));
        List<Object> labels = new ArrayList<>();
        if (!u.city.isEmpty()) labels.add(m("name", "城市", "value", u.city));
        if (!u.birthday.isEmpty()) labels.add(m("name", "生日", "value", u.birthday));
        List<Object> blogList = new ArrayList<>();
        for (Blog b : blogsOf(u)) blogList.add(blog(b, viewer));
        String video = fee(VIDEO_FEES, u.videoFee), audio = fee(AUDIO_FEES, u.audioFee);
        Map<String, Object> o = m("userid", u.id, "display_id", u.id, "nickname", u.nickname, "avatar", u.avatar,
                "gender", u.gender, "age", age(u), "birthday", u.birthday, "signature", u.signature, "city", u.city,
                "video_url", u.videoUrl, "video_cover", u.videoCover, "image_video_url", u.imageVideo,
                "video_price", video, "video_answer_price", video, "audio_price", audio, "voice_price", audio,
                "voice_answer_price", audio, "msg_price", u.msgcharge == 1 ? MSG_PRICE + "金币/条" : "",
                "follow_state", follows(viewer, u) ? 1 : 0, "blacklist_state", blocked(viewer, u) ? 1 : 0,
                "fans", fans, "follows", follows.getOrDefault(u.id, Collections.<String, Long>emptyMap()).size(),
                "growing_list", growing, "flags", flags, "labels", labels, "album", m("photos", photos),
                "medal_group", m("title", "勋章墙", "subtitle", medals.size() + "枚", "medals", medals),
                "vip_level", u.vip, "vip", u.vip, "wealth", m("level", level(u.spent)), "charm", m("level", level(charm)),
                "blogs", m("list", blogList), "blog_info", m("blogs", blogList),
                "dynamic_info", m("dynamic_list", blogList), "video_verified", u.videoVerified, "hide_state", 0,
                "layout_type", 1, "auth_info", m("name_auth_status", u.nameAuth));
        if (self) {
            String t = tokenOf(u);
            o.putAll(m("token", t, "access_token", t, "account", u.id, "auto_login", 1, "mobile", u.mobile, "phone", u.mobile,
                    "new_user", u.fresh ? 1 : 0, "is_new", u.fresh ? 1 : 0, "need_complete", u.needComplete,
                    "open_id", u.openKey == null ? "" : u.openKey.substring(u.openKey.indexOf(':') + 1),
                    "coin", u.coins, "msgaccept", u.msgaccept, "callaccept", u.callaccept, "msgcharge", u.msgcharge));
        }
        return o;
    }

    Map<String, Object> login(User u, String token, boolean isNew) {
        return m("userid", u.id, "account", u.id, "token", token, "access_token", token, "new_user", isNew ? 1 : 0,
                "is_new", isNew ? 1 : 0, "auto_login", 1, "need_complete", u.needComplete, "mobile", u.mobile,
                "phone", u.mobile, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "open_id", u.openKey == null ? "" : u.openKey.substring(u.openKey.indexOf(':') + 1));
    }

    List<Blog> blogsOf(User u) {
        List<Blog> out = new ArrayList<>();
        for (Blog b : blogs.values()) if (b.userId.equals(u.id)) out.add(b);
        Collections.reverse(out);
        return out;
    }

    boolean canSee(Blog b, User viewer) {
        return b.locked == 0 || viewer != null && (viewer.id.equals(b.userId) || b.unlocked.contains(viewer.id));
    }

    Map<String, Object> blog(Blog b, User viewer) {
        User u = users.get(b.userId);
        boolean open = canSee(b, viewer), praised = viewer != null && b.praises.containsKey(viewer.id);
        return m("id", b.id, "dynamic_id", b.id, "userid", u.id, "user_id", u.id, "nickname", u.nickname,
                "avatar", u.avatar, "gender", u.gender, "age", age(u), "description", b.description,
                "pictures", open ? new ArrayList<>(b.pictures) : new ArrayList<>(), "video_url", open ? b.videoUrl : "",
                "locked", b.locked, "unlocked", open ? 1 : 0, "unlock_price", b.locked == 1 ? UNLOCK_PRICE : 0,
                "praise_count", b.praises.size(), "comment_count", b.comments.size(), "praise_state", praised ? 1 : 0,
                "is_praised", praised ? 1 : 0, "time", b.time / 1000, "time_text", time(b.time));
    }

    // ---- seed ----

    void seed() {
        gift("g1", "玫瑰", 10, 0xe53935);
        gift("g2", "棒棒糖", 20, 0xff80ab);
        gift("g3", "爱心", 52, 0xd81b60);
        gift("g4", "香水", 199, 0x8e24aa);
        gift("g5", "守护之心", 520, 0xffd54f);
        gift("g6", "跑车", 1314, 0x1e88e5);
        byte[] svga = new byte[2048];
        rnd.nextBytes(svga);
        gifts.get("g6").effect = store("application/octet-stream", svga);
        String[][] seed = {
                {"小雨", "2", "1998-05-12", "上海", "喜欢旅行和猫", "f48fb1", "旅行,猫,摄影"},
                {"阿杰", "1", "1995-03-08", "北京", "健身、篮球、周末爬山", "64b5f6", "健身,篮球"},
                {"糖糖", "2", "2000-11-20", "成都", "爱吃火锅的女孩", "ffcc80", "美食,唱歌"},
                {"林深", "1", "1993-07-01", "杭州", "程序员，会做饭", "81c784", "编程,做饭"},
                {"Mia", "2", "1997-09-15", "广州", "舞蹈老师", "ce93d8", "舞蹈,电影"},
                {"老周", "1", "1990-01-30", "深圳", "房间巡管，文明聊天", "90a4ae", "音乐"},
                {"书书", "2", "1999-04-02", "南京", "一只安静的读书人", "ef9a9a", "读书,咖啡"},
                {"大海", "1", "1992-08-18", "青岛", "海边长大，爱游泳", "4fc3f7", "游泳,钓鱼"},
                {"七七", "2", "2001-02-14", "长沙", "奶茶续命", "f8bbd0", "美食,追剧"},
                {"阿明", "1", "1994-12-05", "武汉", "骑行爱好者", "aed581", "骑行,摄影"},
                {"晴天", "2", "1996-06-21", "重庆", "喜欢晴天和你", "fff176", "旅行,唱歌"},
                {"老王", "1", "1988-10-10", "西安", "爱做饭的大叔", "bcaaa4", "做饭,书法"},
                {"安安", "2", "1998-03-03", "苏州", "画画的小姑娘", "b39ddb", "画画,猫"},
                {"小飞", "1", "1997-05-25", "厦门", "周末冲浪", "80deea", "冲浪,健身"},
                {"橙子", "2", "2000-07-07", "昆明", "阳光开朗", "ffb74d", "徒步,摄影"},
                {"阿凯", "1", "1995-11-11", "天津", "相声听众", "90caf9", "相声,篮球"},
                {"雪儿", "2", "1999-12-24", "哈尔滨", "喜欢下雪天", "e1bee7", "滑雪,电影"},
                {"石头", "1", "1991-09-09", "郑州", "话不多，靠谱", "a1887f", "足球,音乐"},
                {"萌萌", "2", "2002-01-18", "合肥", "爱笑的女孩运气不会太差", "f06292", "舞蹈,美食"},
                {"阿峰", "1", "1993-04-30", "福州", "茶叶店老板", "66bb6a", "喝茶,钓鱼"},
                {"小雅", "2", "1997-08-08", "济南", "瑜伽教练", "ba68c8", "瑜伽,读书"},
                {"大伟", "1", "1990-06-06", "沈阳", "东北人，热心肠", "42a5f5", "烧烤,篮球"},
                {"甜甜", "2", "2001-09-30", "南宁", "甜品师", "ffab91", "烘焙,旅行"},
                {"阿龙", "1", "1996-02-02", "贵阳", "爬山看云", "a5d6a7", "爬山,摄影"},
                {"可可", "2", "1998-11-05", "无锡", "养了两只狗", "e57373", "狗,电影"},
                {"小杰", "1", "1999-10-01", "宁波", "程序员，爱打游戏", "78909c", "游戏,编程"},
                {"朵朵", "2", "2000-05-20", "大连", "海边的花", "ec407a", "唱歌,游泳"},
                {"阿华", "1", "1989-03-15", "石家庄", "摄影师", "8d6e63", "摄影,旅行"},
                {"悠悠", "2", "1997-12-12", "兰州", "慢慢来", "9575cd", "读书,咖啡"},
                {"阿强", "1", "1994-07-19", "太原", "健身三年", "29b6f6", "健身,跑步"}};
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            User u = newUser();
            u.mobile = String.format("139%08d", i + 1);
            u.password = "123456";
            u.nickname = s[0];
            u.gender = Integer.parseInt(s[1]);
            u.birthday = s[2];
            u.city = s[3];
            u.signature = s[4];
            int rgb = Integer.parseInt(s[5], 16);
            u.avatar = img(rgb);
            u.tags.addAll(Arrays.asList(s[6].split(",")));
            u.album.add(new String[]{id("ph"), img(rgb ^ 0x202020)});
            u.album.add(new String[]{id("ph"), img(rgb ^ 0x404040)});
            u.coins = 1000;
            u.spent = 300 * (i + 1);
            u.videoFee = 1 + i % 3;
            u.audioFee = 1 + i % 2;
            u.videoVerified = i % 2;
            u.videoCover = img(rgb ^ 0x101010);
            if (u.videoVerified == 1) {
                byte[] clip = new byte[4096];
                rnd.nextBytes(clip);
                u.videoUrl = u.imageVideo = store("video/mp4", clip);
            }
            u.needComplete = 0;
            u.created -= 86400000L * (30 - i);
            u.feedSeen = u.created;
        }
        staff.add("20006");
        String[][] posts = {
                {"20001", "周末去了外滩，天气真好", "1", "0"}, {"20002", "今天练腿，明天起不来了", "0", "0"},
                {"20003", "新发现一家火锅店，推荐！", "2", "0"}, {"20003", "仅好友可见的小秘密", "1", "1"},
                {"20004", "晚饭自己做的红烧肉", "1", "0"}, {"20005", "新编的舞，欢迎来看", "0", "0"},
                {"20001", "猫咪今天又拆家了", "2", "0"}};
        long t = System.currentTimeMillis() - 3600000L * posts.length;
        for (String[] p : posts) {
            Blog b = new Blog();
            b.id = id("b");
            b.userId = p[0];
            b.description = p[1];
            for (int k = 0; k < Integer.parseInt(p[2]); k++) b.pictures.add(img(0x5c6bc0 + 0x1a1a * k + b.id.hashCode() % 200));
            b.locked = Integer.parseInt(p[3]);
            b.time = (t += 3600000L);
            blogs.put(b.id, b);
        }
        Blog first = blogs.values().iterator().next();
        first.praises.put("20002", t - 1000);
        first.praises.put("20004", t - 500);
        Comment c = new Comment();
        c.id = id("c");
        c.userId = "20002";
        c.content = "拍得真好看";
        c.time = t - 800;
        first.comments.add(c);
        String[][] rel = {{"20001", "20002"}, {"20002", "20001"}, {"20003", "20001"}, {"20004", "20003"},
                {"20005", "20002"}, {"20006", "20005"}};
        for (String[] r : rel) follows.computeIfAbsent(r[0], k -> new LinkedHashMap<>()).put(r[1], t - 100000);
        String[][] rec = {{"20001", "g1", "12"}, {"20001", "g3", "2"}, {"20003", "g3", "3"}, {"20003", "g2", "8"},
                {"20005", "g4", "1"}, {"20002", "g1", "5"}};
        for (String[] r : rec) received.computeIfAbsent(r[0], k -> new LinkedHashMap<>()).merge(r[1], Integer.parseInt(r[2]), Integer::sum);
        room("r1", "chat", "交友大厅", "20006", "欢迎来到交友大厅，文明聊天", "20006", "20001", "20003");
        room("r2", "chat", "深夜电台", "20004", "一起听歌聊天", "20004", "20005");
        room("c1", "club", "周末俱乐部", "20002", "周末一起爬山", "20002", "20001", "20005");
        room("l1", "live", "小雨的直播间", "20001", "", "20001");
    }

    private void gift(String id, String name, int price, int rgb) {
        Gift g = new Gift();
        g.id = id;
        g.name = name;
        g.price = price;
        g.image = img(rgb);
        gifts.put(id, g);
    }

    private void room(String id, String type, String name, String owner, String notice, String... members) {
        Room r = new Room();
        r.id = id;
        r.type = type;
        r.name = name;
        r.owner = owner;
        r.notice = notice;
        r.avatar = img(0x26a69a + id.hashCode() % 100);
        r.members.addAll(Arrays.asList(members));
        rooms.put(id, r);
    }
}
