// Stand-in backend: account endpoints (api.example/user/*): codes, register, login, reset, profile, follows,
// uploads, album, red packets, banners, fast video matching.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import standin.server.Db.Packet;
import standin.server.Db.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Part;
import standin.server.StandInServer.Req;

import static standin.server.Db.m;
import static standin.server.StandInServer.fail;

final class UserHandlers {

    static void register(StandInServer s) {
        Db db = s.db;
        s.on("/user/verifycode.php", r -> {
            String mobile = mobile(r);
            int type = r.i("type", 0);
            User u = db.byMobile(mobile);
            if (type == 1 && u != null) throw fail("该手机号已注册，请直接登录");
            if (type == 2 && u == null) throw fail("该手机号未注册");
            String code = String.valueOf(100000 + db.rnd.nextInt(900000));
            db.codes.put(mobile, new Db.Code(code));
            StandInServer.log("SMS code for " + mobile + " (type " + type + "): " + code);
            return m();
        });
        s.on("/user/register.php", r -> {
            String mobile = mobile(r);
            if (db.byMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
            checkCode(db, mobile, r.s("verifycode"));
            password(r.p.get("password"));
            db.codes.get(mobile).used = true;
            User u = db.newUser();
            u.mobile = mobile;
            u.password = r.p.get("password");
            u.nickname = "用户" + u.id;
            u.deviceToken = r.s("devicetoken");
            u.fresh = true;
            u.needComplete = 1;
            newcomerPacket(db, u);
            return db.login(u, db.newToken(u), true);
        });
        s.on("/user/login.php", r -> {
            User u = r.s("mobile").isEmpty() ? db.users.get(r.s("userid")) : db.byMobile(r.s("mobile"));
            if (u == null || u.password == null || !u.password.equals(r.p.get("password"))) throw fail("账号或密码错误");
            if (u.frozen) throw fail("账号已被冻结，请联系客服");
            if (!r.s("devicetoken").isEmpty()) u.deviceToken = r.s("devicetoken");
            return db.login(u, db.newToken(u), false);
        });
        s.on("/user/dating_login/reset_passwd.php", r -> {
            String mobile = mobile(r);
            User u = db.byMobile(mobile);
            if (u == null) throw fail("该手机号未注册");
            checkCode(db, mobile, r.s("verifycode"));
            password(r.p.get("passwd_one"));
            db.codes.get(mobile).used = true;
            u.password = r.p.get("passwd_one");
            db.dropTokens(u);
            return m();
        });
        s.on("/user/login/reset_passwd.php", r -> {
            User u = r.me();
            String a = r.p.get("passwd_one"), b = r.p.get("passwd_two");
            password(a);
            if (!a.equals(b)) throw fail("两次输入的密码不一致");
            u.password = a;
            return m();
        });
        s.on("/user/openid_login.php", r -> {
            String type = r.s("type"), openid = r.need("openid", "授权失败，请重试");
            if (!type.equals("wx") && !type.equals("qq")) throw fail("不支持的登录方式");
            String key = type + ":" + openid;
            User u = null;
            for (User x : db.users.values()) if (key.equals(x.openKey)) u = x;
            boolean isNew = u == null;
            if (isNew) {
                u = db.newUser();
                u.openKey = key;
                u.nickname = r.s("name").isEmpty() ? "用户" + u.id : r.s("name");
                if (!r.s("iconurl").isEmpty()) u.avatar = r.s("iconurl");
                u.fresh = true;
                u.needComplete = 1;
                newcomerPacket(db, u);
            }
            if (u.frozen) throw fail("账号已被冻结，请联系客服");
            return db.login(u, db.newToken(u), isNew);
        });
        s.on("/user/quicklogin.php", r -> {
            throw fail("本机号码一键登录不可用，请使用手机号登录");
        });
        s.on("/user/update.php", r -> update(db, r));
        s.on("/user/viewinfo.php", r -> {
            User viewer = r.user, u;
            if (!r.s("userid").isEmpty()) u = db.user(r.s("userid"));
            else if (!r.s("username").isEmpty()) u = byName(db, r.s("username"));
            else u = r.me();
            return db.userInfo(u, viewer);
        });
        s.on("/user/addfollow.php", r -> follow(db, r, true));
        s.on("/user/delfollow.php", r -> follow(db, r, false));
        s.on("/user/followlist/json.php", r -> {
            User me = r.me();
            int offset = r.i("offset", 0), limit = r.i("limit", 20);
            if (!r.has("tab")) {
                List<Object> out = new ArrayList<>();
                for (String id : db.follows.getOrDefault(me.id, new LinkedHashMap<>()).keySet()) {
                    if (!db.hidden(me, db.users.get(id))) out.add(db.msgUser(db.users.get(id)));
                }
                return Db.page(out, offset, limit);
            }
            List<Object> out = new ArrayList<>();
            for (User u : userList(db, me, r.s("tab"))) out.add(db.followItem(u));
            return Db.page(out, offset, limit);
        });
        s.on("/user/banner.php", r -> {
            int pos = r.i("pos", 0);
            List<Object> images = new ArrayList<>();
            images.add(m("image_url", db.img(0xff7043), "link", ""));
            if (pos == 0) images.add(m("image_url", db.img(0x7e57c2), "link", ""));
            return m("type", "image", "url", "", "images", images);
        });
        StandInServer.Handler upload = r -> {
            r.me();
            if (r.files.isEmpty()) throw fail("请选择要上传的文件");
            Part p = r.files.get(0);
            if (p.data.length == 0) throw fail("文件为空");
            String type = p.type != null && !p.type.equals("application/octet-stream") ? p.type : MiscHandlers.typeOf(p.filename);
            return m("url", db.store(type, p.data));
        };
        s.on("/user/upload.php", upload::run);
        s.on("/user/upload/image_video.php", r -> {
            Map<String, Object> o = (Map<String, Object>) upload.run(r);
            o.put("cover", db.img(Arrays.hashCode(r.files.get(0).data))); // a picture made for the video
            return o;
        });
        s.on("/user/dating_upload.php", r -> {
            Map<String, Object> o = (Map<String, Object>) upload.run(r);
            r.user.album.add(new String[]{db.id("ph"), (String) o.get("url")});
            return o;
        });
        s.on("/user/upload/err_log.php", r -> {
            for (Part p : r.files) StandInServer.log("error log received: " + p.filename + " (" + p.data.length + " bytes)");
            return m();
        });
        s.on("/user/dating_album_photo/set.php", r -> album(db, r));
        s.on("/user/getredpacket.php", r -> {
            Packet p = packet(db, r);
            Integer got = p.opened.get(r.me().id);
            return m("id", p.id, "money", String.valueOf(p.total), "remark", p.remark, "opened", got == null ? 0 : 1,
                    "content", got == null ? p.remark : "已领取" + got + "金币");
        });
        s.on("/user/getredpacket/openpacket.php", r -> {
            User me = r.me();
            Packet p = packet(db, r);
            if (p.to != null && !p.to.equals(me.id)) throw fail("这不是你的红包");
            if (p.opened.containsKey(me.id)) throw fail("红包已领取");
            int left = p.total, n = p.num - p.opened.size();
            for (int v : p.opened.values()) left -= v;
            if (n <= 0 || left <= 0) throw fail("红包已被抢完");
            int money = n == 1 ? left : 1 + db.rnd.nextInt(Math.max(1, 2 * left / n - 1));
            p.opened.put(me.id, money);
            db.coins(me, money, "领取红包");
            return m("content", "恭喜获得" + money + "金币", "money", money);
        });
        s.on("/user/getredpacket/getpacketdetails.php", r -> {
            Packet p = packet(db, r);
            User from = db.users.get(p.from);
            List<Object> records = new ArrayList<>();
            for (Map.Entry<String, Integer> e : p.opened.entrySet()) {
                User u = db.users.get(e.getKey());
                records.add(m("userid", u.id, "avatar", u.avatar, "nickname", u.nickname, "money", String.valueOf(e.getValue()), "time", ""));
            }
            return m("red_packet_info", m("avatar", from == null ? db.img(0xf44336) : from.avatar,
                    "sender_name", from == null ? "官方" : from.nickname, "remark", p.remark,
                    "coin_num", String.valueOf(p.total), "total", String.valueOf(p.num)), "records", records);
        });
        s.on("/user/putpackets.php", r -> {
            User me = r.me();
            Db.Room room = db.rooms.get(r.s("roomid"));
            if (room == null) throw fail("房间不存在");
            int gold = r.i("goldnum", 0), num = r.i("num", 0);
            if (gold <= 0 || num <= 0) throw fail("请输入金币数和个数");
            if (gold < num) throw fail("每个红包至少1金币");
            if (!db.coins(me, -gold, "发红包")) throw fail("金币不足，请先充值");
            Packet p = new Packet();
            p.id = db.id("rp");
            p.from = me.id;
            p.roomId = room.id;
            p.total = gold;
            p.num = num;
            p.remark = r.s("remark").isEmpty() ? "恭喜发财，大吉大利" : r.s("remark");
            db.packets.put(p.id, p);
            return m("id", p.id, "goldnum", gold, "num", num, "remark", p.remark, "roomid", room.id);
        });
        s.on("/user/supei/supei.php", r -> m("price", Db.fee(Db.VIDEO_FEES, 1), "busy", db.supei.containsKey(r.me().id) ? 1 : 0,
                "tips", "匹配成功后按分钟计费"));
        s.on("/user/supei/start_supei.php", r -> {
            User me = r.me();
            User peer = null;
            for (User u : db.users.values()) {
                if (u != me && u.gender != me.gender && u.gender != 0 && !db.hidden(me, u) && !db.supei.containsKey(u.id)) peer = u;
            }
            if (peer == null) throw fail("暂时没有匹配到合适的人，请稍后再试");
            String room = r.s("roomid").isEmpty() ? db.id("fv") : r.s("roomid");
            db.supei.put(me.id, m("roomid", room, "peer", peer.id, "state", "inviting"));
            r.push(peer.id, me.id, m("cmd", "video_joinroom_invite", "channelid", room, "type", "video_supei_valid",
                    "userid", me.id, "nickname", me.nickname, "avatar", me.avatar));
            return m("roomid", room, "channelid", room, "user", db.msgUser(peer), "state", "inviting");
        });
        s.on("/user/supei/deal_supei", r -> {
            User me = r.me();
            for (Map.Entry<String, Map<String, Object>> e : db.supei.entrySet()) {
                Map<String, Object> v = e.getValue();
                if (r.s("roomid").equals(v.get("roomid")) && (me.id.equals(v.get("peer")) || me.id.equals(e.getKey()))) {
                    v.put("state", "1".equals(r.s("deal")) ? "accepted" : "refused");
                    // each side hears the other's answer: the dealer's goes to the other, the other's back to the dealer
                    @SuppressWarnings("unchecked") Set<String> yes = (Set<String>) v.computeIfAbsent("accepted", k -> new HashSet<String>());
                    if ("1".equals(r.s("deal"))) yes.add(me.id);
                    else yes.remove(me.id);
                    String other = me.id.equals(e.getKey()) ? (String) v.get("peer") : e.getKey();
                    r.push(other, me.id, supeiNews(v, "video_supei_deal", yes.contains(me.id) ? "1" : "0"));
                    r.push(me.id, other, supeiNews(v, "video_supei_deal", yes.contains(other) ? "1" : "0"));
                    return m();
                }
            }
            throw fail("邀请已失效");
        });
        s.on("/user/supei/quit_supei.php", r -> {
            User me = r.me();
            for (Iterator<Map.Entry<String, Map<String, Object>>> it = db.supei.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Map<String, Object>> e = it.next();
                if (e.getKey().equals(me.id) || me.id.equals(e.getValue().get("peer"))) {
                    r.push(me.id.equals(e.getKey()) ? (String) e.getValue().get("peer") : e.getKey(), me.id,
                            supeiNews(e.getValue(), "video_supei_quit", "0"));
                    it.remove();
                }
            }
            return m();
        });
    }

    /** What one side of a fast video match hears of the other: its answer (deal) or that it left. */
    static Map<String, Object> supeiNews(Map<String, Object> match, String type, String deal) {
        return m("cmd", "video_joinroom_invite", "channelid", match.get("roomid"), "type", type, "deal", deal);
    }

    static String mobile(Req r) throws Fail {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return mobile;
    }

    static void password(String p) throws Fail {
        if (p == null || p.length() < 6) throw fail("密码至少6位");
        if (p.length() > 20) throw fail("密码最多20位");
    }

    static void checkCode(Db db, String mobile, String code) throws Fail {
        Db.Code c = db.codes.get(mobile);
        if (code.isEmpty()) throw fail("请输入验证码");
        if (c == null || c.used || !c.code.equals(code)) throw fail("验证码错误");
        if (System.currentTimeMillis() - c.time > 10 * 60000L) throw fail("验证码已过期，请重新获取");
    }

    static void newcomerPacket(Db db, User u) {
        Packet p = new Packet();
        p.id = db.id("rp");
        p.from = Db.SYSTEM_ID;
        p.to = u.id;
        p.total = 5;
        p.num = 1;
        p.name = "新人红包";
        p.remark = "欢迎加入，送你一个新人红包";
        db.packets.put(p.id, p);
        u.pendingPacket = p.id;
    }

    static Packet packet(Db db, Req r) throws Fail {
        Packet p = db.packets.get(r.s("redpacket_id"));
        if (p == null) throw fail("红包不存在");
        return p;
    }

    static User byName(Db db, String name) throws Fail {
        for (User u : db.users.values()) if (name.equals(u.nickname) || name.equals(u.id) || name.equals(u.mobile)) return u;
        throw fail("用户不存在");
    }

    private static Object update(Db db, Req r) throws Fail {
        User u = r.me();
        if (r.has("video_pictures_url") || r.has("image_video_url")) {
            if (r.has("video_pictures_url")) u.videoCover = r.s("video_pictures_url");
            if (r.has("image_video_url")) u.imageVideo = u.videoUrl = r.s("image_video_url");
            return m();
        }
        String nick = r.s("nickname"), birthday = r.s("birthday"), sign = r.p.get("signtext"), icon = r.s("iconurl");
        if (!nick.isEmpty()) {
            if (nick.length() > 16) throw fail("昵称最多16个字");
            for (User x : db.users.values()) if (x != u && nick.equals(x.nickname)) throw fail("昵称已被使用");
        }
        if (!birthday.isEmpty()) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                f.setLenient(false);
                if (f.parse(birthday).getTime() > System.currentTimeMillis()) throw fail("生日不能晚于今天");
            } catch (ParseException e) {
                throw fail("生日格式不正确");
            }
        }
        if (sign != null && sign.length() > 60) throw fail("签名最多60个字");
        int gender = r.i("gender", 0);
        if (r.has("gender") && gender != 0 && gender != 1 && gender != 2) throw fail("性别不正确");
        if (!nick.isEmpty()) u.nickname = nick;
        if (!birthday.isEmpty()) u.birthday = birthday;
        if (sign != null && !sign.isEmpty()) u.signature = sign.trim();
        if (!icon.isEmpty()) u.avatar = icon;
        // the gender is set once; the app sends one with every login update, which is then ignored
        if ((gender == 1 || gender == 2) && (u.gender == 0 || u.needComplete != 0)) u.gender = gender;
        if (!r.s("devicetoken").isEmpty()) u.deviceToken = r.s("devicetoken");
        if (!r.s("invite").isEmpty()) u.invite = r.s("invite");
        if (u.gender != 0 && !u.nickname.isEmpty()) u.needComplete = 0;
        if (u.needComplete == 0) u.fresh = false; // a completed profile is no longer a new user's
        Map<String, Object> out = m("userid", u.id);
        if (u.pendingPacket != null) {
            Packet p = db.packets.get(u.pendingPacket);
            u.pendingPacket = null;
            out.put("redpacket", m("id", p.id, "money", String.valueOf(p.total), "error", "", "name", p.name,
                    "avatar", db.img(0xf44336), "remark", p.remark, "link", "",
                    "button", m("text", "查看领取详情", "background_color", "#FFD54F", "text_color", "#D32F2F", "tag", "open_redpacket",
                            "link", "red_packet?redpacket_id=" + p.id, "delay", 0)));
        }
        return out;
    }

    private static Object follow(Db db, Req r, boolean add) throws Fail {
        User me = r.me(), u = db.user(r.s("userid"));
        if (u == me) throw fail("不能关注自己");
        Map<String, Long> mine = db.follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        if (add) {
            if (db.blocked(u, me)) throw fail("对方已将你拉黑，无法关注");
            if (mine.containsKey(u.id)) throw fail("已经关注过了");
            mine.put(u.id, System.currentTimeMillis());
            r.push(u.id, me.id, m("cmd", "SYSTEM_PROMPT", "code", 200, "content", me.nickname + " 关注了你", "userid", me.id));
        } else if (mine.remove(u.id) == null) {
            throw fail("还没有关注对方");
        }
        return add && r.path.startsWith("/nearby/") ? m("follow_state", 1, "fans", db.fans(u).size()) : m();
    }

    static Object followHandler(Db db, Req r, boolean add) throws Fail {
        return follow(db, r, add);
    }

    /** The users a home/sign tab lists for me (never me, never users blocked either way). */
    static List<User> userList(Db db, User me, String tab) {
        List<User> out = new ArrayList<>();
        for (User u : db.users.values()) {
            if (u == me || db.hidden(me, u) || u.frozen) continue;
            if (tab.equals("follow") && !db.follows(me, u)) continue;
            if (tab.equals("fans") && !db.follows(u, me)) continue;
            if ((tab.equals("male") || tab.equals("boy")) && u.gender != 1) continue;
            if ((tab.equals("female") || tab.equals("girl")) && u.gender != 2) continue;
            if (tab.equals("verified") && u.videoVerified != 1) continue;
            if (tab.equals("nearby") && !me.city.isEmpty() && !me.city.equals(u.city)) continue;
            out.add(u);
        }
        if (tab.equals("new") || tab.equals("latest")) out.sort(Comparator.comparingLong((User u) -> -u.created));
        else if (!tab.equals("follow") && !tab.equals("fans")) {
            out.sort(Comparator.comparingInt((User u) -> u.gender != 0 && u.gender == me.gender ? 1 : 0)
                    .thenComparingInt(u -> -(u.spent + db.charmValue(u))));
        }
        return out;
    }

    private static Object album(Db db, Req r) throws Fail {
        User me = r.me();
        JsonElement all;
        try {
            all = new JsonParser().parse(r.need("all_album", "参数错误"));
        } catch (RuntimeException e) {
            throw fail("参数错误");
        }
        if (!all.isJsonArray()) throw fail("参数错误");
        JsonArray arr = all.getAsJsonArray();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("id") ? o.get("id").getAsString() : "", url = o.has("url") ? o.get("url").getAsString() : "";
            String type = o.has("type") ? o.get("type").getAsString() : "";
            if (type.equals("2")) {
                if (!me.album.removeIf(p -> p[0].equals(id) || !url.isEmpty() && p[1].equals(url))) throw fail("照片不存在");
            } else if (!url.isEmpty() && me.album.stream().noneMatch(p -> p[1].equals(url))) {
                me.album.add(new String[]{db.id("ph"), url});
            }
        }
        List<Object> photos = new ArrayList<>();
        int i = 1;
        for (String[] p : me.album) photos.add(m("id", p[0], "url", p[1], "index", i++, "type", "1"));
        return m("userid", me.id, "photos", photos, "album", photos, "coin", me.coins);
    }
}
