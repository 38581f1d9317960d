// Stand-in backend: social endpoints (server.example/nearby/*): follows and fans, blacklist, reports, search,
// greetings, posts with praises, comments and locks, chat rooms and P2P chat requests, real-name auth.
package standin.server;

import java.util.*;

import standin.server.Db.Blog;
import standin.server.Db.Comment;
import standin.server.Db.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Part;
import standin.server.StandInServer.Req;

import static standin.server.Db.m;
import static standin.server.StandInServer.fail;

final class NearbyHandlers {

    static void register(StandInServer s) {
        Db db = s.db;
        s.on("/nearby/addfollow.php", r -> UserHandlers.followHandler(db, r, true));
        s.on("/nearby/delfollow.php", r -> UserHandlers.followHandler(db, r, false));
        s.on("/nearby/followlist.php", r -> {
            User me = r.me();
            List<Object> out = new ArrayList<>();
            List<Map.Entry<String, Long>> list = new ArrayList<>(db.follows.getOrDefault(me.id, new LinkedHashMap<>()).entrySet());
            Collections.reverse(list);
            for (Map.Entry<String, Long> e : list) {
                User u = db.users.get(e.getKey());
                if (db.hidden(me, u)) continue;
                Map<String, Object> o = db.msgUser(u);
                o.putAll(m("age", db.age(u), "signature", u.signature, "time", e.getValue() / 1000, "follow_state", 1,
                        "mutual", db.follows(u, me) ? 1 : 0));
                out.add(o);
            }
            return Db.page(out, r.i("offset", 0), r.i("limit", 20));
        });
        s.on("/nearby/funs.php", r -> {
            User me = r.me();
            String kw = r.s("keyword");
            long last = r.i("lasttime", 0);
            List<Object[]> fans = new ArrayList<>();
            for (User u : db.fans(me)) {
                long t = db.follows.get(u.id).get(me.id) / 1000;
                if (db.hidden(me, u) || !kw.isEmpty() && !u.nickname.contains(kw) && !u.id.equals(kw)) continue;
                if (last > 0 && t >= last) continue;
                fans.add(new Object[]{u, t});
            }
            fans.sort(Comparator.comparingLong(o -> -(Long) o[1]));
            List<Object> out = new ArrayList<>();
            for (Object[] f : fans) {
                User u = (User) f[0];
                Map<String, Object> o = db.msgUser(u);
                o.putAll(m("age", db.age(u), "signature", u.signature, "time", f[1], "follow_state", db.follows(me, u) ? 1 : 0));
                out.add(o);
            }
            return Db.page(out, last > 0 ? 0 : r.i("offset", 0), r.i("limit", 20));
        });
        s.on("/nearby/delfuns.php", r -> {
            User me = r.me(), u = db.user(r.s("userid"));
            if (!db.follows(u, me)) throw fail("对方不是你的粉丝");
            db.follows.get(u.id).remove(me.id);
            return m();
        });
        s.on("/nearby/blocked.php", r -> {
            User me = r.me(), u = db.user(r.s("userid"));
            if (u == me) throw fail("不能拉黑自己");
            if (!db.blocks.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(u.id)) throw fail("已在黑名单中");
            db.follows.getOrDefault(me.id, new LinkedHashMap<>()).remove(u.id);
            db.follows.getOrDefault(u.id, new LinkedHashMap<>()).remove(me.id);
            return m();
        });
        s.on("/nearby/unblock.php", r -> {
            User me = r.me(), u = db.user(r.s("userid"));
            if (!db.blocked(me, u)) throw fail("对方不在黑名单中");
            db.blocks.get(me.id).remove(u.id);
            return m();
        });
        s.on("/nearby/report.php", r -> {
            User me = r.me(), u = db.user(r.s("userid"));
            if (u == me) throw fail("不能举报自己");
            if (r.i("type", 0) <= 0) throw fail("请选择举报原因");
            db.reports.add(m("from", me.id, "userid", u.id, "type", r.i("type", 0), "time", System.currentTimeMillis()));
            StandInServer.log("report by " + me.id + " on " + u.id + " type " + r.s("type"));
            return m();
        });
        s.on("/nearby/search/index_top.php", r -> {
            User me = r.me();
            List<Object> out = new ArrayList<>();
            for (User u : UserHandlers.userList(db, me, r.s("tab"))) out.add(db.followItem(u));
            return Db.page(out, r.i("offset", 0), r.i("limit", 5));
        });
        s.on("/nearby/search.php", r -> {
            User me = r.me();
            int gender = r.i("gender", 0), verified = r.i("verified", 0);
            List<Object> out = new ArrayList<>();
            for (User u : UserHandlers.userList(db, me, r.s("tab"))) {
                if (gender != 0 && u.gender != gender || verified == 1 && u.videoVerified != 1) continue;
                out.add(db.followItem(u));
            }
            return m("list", Db.page(out, r.i("offset", 0), r.i("limit", 20)), "timestamp", System.currentTimeMillis() / 1000);
        });
        Set<String> welcomed = new HashSet<>();
        s.on("/nearby/fullscreen.php", r -> {
            User me = r.me();
            // a user who joined today gets the newcomer guide page full-screen, once
            boolean joinedToday = System.currentTimeMillis() - me.created < 86400000L;
            String page = joinedToday && welcomed.add(me.id) ? "https://site.example/help/guide.php" : "";
            return m("url", page, "target", page);
        });
        s.on("/nearby/fullscreen/say_hello.php", r -> {
            User me = r.me();
            List<Object> items = new ArrayList<>();
            for (User u : UserHandlers.userList(db, me, "recommend")) {
                if (items.size() < 6 && !db.follows(me, u) && (me.gender == 0 || u.gender != me.gender)) {
                    items.add(m("user_info", db.msgUser(u), "url", "", "checked", false));
                }
            }
            return m("items", items, "spinner_items", new String[]{"你好呀", "很高兴认识你", "在干嘛呢？", "交个朋友吧"});
        });
        s.on("/nearby/fullscreen/avatar_not.php", r -> {
            User me = r.me();
            if (!me.avatar.equals(db.img(0x9e9e9e))) return m();
            return m("avatar", me.avatar, "bgimg_url", db.img(0xffcdd2), "title", "头像提醒",
                    "content", "上传真实清晰的本人头像，更容易获得关注哦",
                    "button", new Object[]{m("text", "知道了", "background_color", "#FF4081", "text_color", "#FFFFFF",
                            "tag", "closepopup", "delay", 0)});
        });
        s.on("/nearby/blogs.php", r -> {
            User me = r.me();
            String tab = r.s("tab"), uid = r.s("userid");
            List<Blog> list = new ArrayList<>(db.blogs.values());
            Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (Blog b : list) {
                User u = db.users.get(b.userId);
                if (!uid.isEmpty() ? !uid.equals(u.id) : tab.equals("myblog") ? u != me
                        : tab.equals("follow") ? !db.follows(me, u) : tab.equals("video") && b.videoUrl.isEmpty()) continue;
                if (db.hidden(me, u)) continue;
                out.add(db.blog(b, me));
            }
            if (tab.equals("recommend")) out.sort(Comparator.comparingInt(o -> -(Integer) ((Map<?, ?>) o).get("praise_count")));
            if (tab.equals("follow") && r.i("offset", 0) == 0) me.feedSeen = System.currentTimeMillis();
            return m("list", Db.page(out, r.i("offset", 0), r.i("limit", 20)));
        });
        s.on("/nearby/blogs/new_blogs", r -> {
            User me = r.me();
            int n = 0;
            for (Blog b : db.blogs.values()) if (b.time > me.feedSeen && db.follows(me, db.users.get(b.userId))) n++;
            return m("focus_count", n);
        });
        s.on("/nearby/blogs/new_comments.php", r -> {
            User me = r.me();
            List<Object[]> items = news(db, me, 0);
            items.sort(Comparator.comparingLong(o -> -(Long) o[0]));
            List<Object> out = new ArrayList<>();
            for (Object[] o : items) out.add(o[1]);
            if (r.i("offset", 0) == 0) me.newsSeen = System.currentTimeMillis();
            return Db.page(out, r.i("offset", 0), r.i("limit", 20));
        });
        s.on("/nearby/blogs/detail.php", r -> {
            User me = r.me();
            Blog b = blog(db, r, me);
            return m("data", db.blog(b, me), "type", "blog_detail");
        });
        s.on("/nearby/blogs/praise.php", r -> {
            User me = r.me();
            Blog b = blog(db, r, me);
            if (b.praises.containsKey(me.id)) throw fail("你已经赞过了");
            b.praises.put(me.id, System.currentTimeMillis());
            notifyOwner(db, r, b, me, "赞了你的动态");
            return m("praise_count", b.praises.size());
        });
        s.on("/nearby/blogs/unlock.php", r -> {
            User me = r.me();
            Blog b = blog(db, r, me);
            if (!db.canSee(b, me)) {
                if (!db.coins(me, -Db.UNLOCK_PRICE, "解锁动态")) throw fail("金币不足，请先充值");
                db.users.get(b.userId).jifen += Db.UNLOCK_PRICE;
                b.unlocked.add(me.id);
            }
            return m("data", db.blog(b, me), "type", "blog_unlock");
        });
        s.on("/nearby/blogs/delete.php", r -> {
            User me = r.me();
            Blog b = blog(db, r, me);
            if (!b.userId.equals(me.id) && !db.staff.contains(me.id)) throw fail("只能删除自己的动态");
            db.blogs.remove(b.id);
            return m();
        });
        s.on("/nearby/blogs/upload.php", r -> {
            r.me();
            if (r.files.isEmpty() || r.files.get(0).data.length == 0) throw fail("请选择要上传的图片");
            Part p = r.files.get(0);
            String url = db.store(p.type != null && !p.type.equals("application/octet-stream") ? p.type : MiscHandlers.typeOf(p.filename), p.data);
            return m("url", url);
        });
        s.on("/nearby/blogs/add.php", r -> {
            User me = r.me();
            String text = r.s("description"), video = r.s("video_url");
            List<String> pics = new ArrayList<>();
            String raw = r.s("pictures");
            if (raw.startsWith("[")) {
                for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(raw).getAsJsonArray()) {
                    pics.add(e.isJsonObject() ? e.getAsJsonObject().get("url").getAsString() : e.getAsString());
                }
            } else {
                for (String p : raw.split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
            }
            if (text.isEmpty() && pics.isEmpty() && video.isEmpty()) throw fail("请输入内容或添加图片");
            if (text.length() > 500) throw fail("内容最多500字");
            if (pics.size() > 9) throw fail("最多9张图片");
            Blog b = new Blog();
            b.id = db.id("b");
            b.userId = me.id;
            b.description = text;
            b.pictures.addAll(pics);
            b.videoUrl = video;
            b.locked = r.i("locked", 0) == 1 ? 1 : 0;
            db.blogs.put(b.id, b);
            for (User fan : db.fans(me)) {
                if (!db.hidden(fan, me)) {
                    r.push(fan.id, me.id, m("cmd", "TOOLTIP_DOT", "position", "new_blogs", "avatar", me.avatar,
                            "content", me.nickname + " 发布了新动态", "number", 1));
                }
            }
            return m("blogid", b.id);
        });
        s.on("/nearby/blogs/add_comments.php", r -> {
            User me = r.me();
            Blog b = blog(db, r, me);
            String text = r.need("content", "请输入评论内容");
            if (text.length() > 200) throw fail("评论最多200字");
            Comment c = new Comment();
            c.id = db.id("c");
            c.userId = me.id;
            c.content = text;
            c.replyTo = r.s("replyto_id");
            b.comments.add(c);
            notifyOwner(db, r, b, me, text);
            String replyUser = replyUser(b, c.replyTo);
            if (replyUser != null && !replyUser.equals(me.id) && !replyUser.equals(b.userId)) {
                r.push(replyUser, me.id, m("cmd", "TOOLTIP_DOT", "position", "blog_comment", "avatar", me.avatar,
                        "content", me.nickname + " 回复了你：" + text, "number", 1));
            }
            return m("id", c.id);
        });
        s.on("/nearby/blogs/comments.php", r -> {
            User me = r.me();
            Blog b = blog(db, r, me);
            List<Object> out = new ArrayList<>();
            for (int i = b.comments.size() - 1; i >= 0; i--) {
                Comment c = b.comments.get(i);
                User u = db.users.get(c.userId);
                if (db.hidden(me, u)) continue;
                String ru = replyUser(b, c.replyTo);
                out.add(m("id", c.id, "blogid", b.id, "userid", u.id, "nickname", u.nickname, "avatar", u.avatar,
                        "gender", u.gender, "content", c.content, "time", c.time / 1000, "time_text", Db.time(c.time),
                        "replyto_id", c.replyTo, "replyto_nickname", ru == null ? "" : db.users.get(ru).nickname));
            }
            return Db.page(out, r.i("offset", 0), r.i("limit", 20));
        });
        s.on("/nearby/chatroom/rooms.php", r -> {
            r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Room room : db.rooms.values()) {
                if (room.type.equals("chat") && !room.closed) {
                    list.add(m("roomid", room.id, "name", room.name, "avatar", room.avatar, "notice", room.notice,
                            "count", room.members.size(), "owner", room.owner));
                }
            }
            return m("list", list);
        });
        s.on("/nearby/chatroom/init.php", r -> {
            User me = r.me();
            Db.Room room = RoomHandlers.room(db, r.s("roomid"));
            if (room.banned.contains(me.id)) throw fail("你已被禁止进入该房间");
            room.members.add(me.id);
            boolean mute = me.msgFrozen;
            return m("chat_tips", room.notice, "chat_placeholder", "说点什么…",
                    "send_msg", m("allowed", mute ? 0 : 1, "content", mute ? "你已被禁言" : "", "limit", 100));
        });
        s.on("/nearby/chatroom/send.php", r -> chatSend(db, r));
        s.on("/nearby/chatroom/live_send.php", r -> chatSend(db, r));
        s.on("/nearby/chatrequest.php", r -> {
            User me = r.me(), u = db.user(r.s("userid"));
            int allowed = 1;
            String why = "";
            if (db.blocked(u, me)) {
                allowed = 0;
                why = "对方已拒收你的消息";
            } else if (db.blocked(me, u)) {
                allowed = 0;
                why = "你已将对方拉黑";
            } else if (u.msgaccept == 0) {
                allowed = 0;
                why = "对方设置了不接收私信";
            } else if (me.msgFrozen) {
                allowed = 0;
                why = "你已被禁言";
            }
            int score = db.guards.getOrDefault(u.id, new LinkedHashMap<>()).getOrDefault(me.id, 0);
            return m("chat_tips", u.msgcharge == 1 ? "对方开启了私信收费，每条消息" + Db.MSG_PRICE + "金币" : "",
                    "video_verified", u.videoVerified,
                    "guardian", m("guardscore", score, "description", "守护值", "is_angel", score >= 520 ? 1 : 0),
                    "send_msg", m("allowed", allowed, "content", why, "limit", u.msgcharge == 1 ? me.coins / Db.MSG_PRICE : 0));
        });
        s.on("/nearby/live/realnameauth.php", r -> {
            User me = r.me();
            if (me.nameAuth == 2) throw fail("实名认证审核中，请耐心等待");
            if (me.nameAuth == 1) throw fail("你已通过实名认证");
            String name = r.need("truename", "请输入真实姓名"), idno = r.need("idnumber", "请输入身份证号");
            if (name.length() < 2 || name.length() > 20) throw fail("请输入正确的姓名");
            if (!idno.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            if (r.files.size() < 2 || r.files.get(0).data.length == 0 || r.files.get(1).data.length == 0) {
                throw fail("请上传身份证正反面照片");
            }
            String front = db.store(r.files.get(0).type, r.files.get(0).data), back = db.store(r.files.get(1).type, r.files.get(1).data);
            db.auths.put(me.id, m("truename", name, "idnumber", idno, "positive", front, "back", back, "time", System.currentTimeMillis()));
            me.nameAuth = 2;
            return m();
        });
    }

    static Blog blog(Db db, Req r, User me) throws Fail {
        Blog b = db.blogs.get(r.s("blogid"));
        if (b == null) throw fail("动态不存在或已删除");
        if (db.hidden(me, db.users.get(b.userId))) throw fail("无法查看该动态");
        return b;
    }

    private static String replyUser(Blog b, String replyTo) {
        if (replyTo == null || replyTo.isEmpty()) return null;
        for (Comment c : b.comments) if (c.id.equals(replyTo)) return c.userId;
        return null;
    }

    /** Comments on and praises of my posts by others: {time, item}. */
    static List<Object[]> news(Db db, User me, long since) {
        List<Object[]> out = new ArrayList<>();
        for (Blog b : db.blogsOf(me)) {
            String pic = b.pictures.isEmpty() ? "" : b.pictures.get(0);
            for (Map.Entry<String, Long> e : b.praises.entrySet()) {
                if (!e.getKey().equals(me.id) && e.getValue() > since) {
                    out.add(new Object[]{e.getValue(), newsItem(db, db.users.get(e.getKey()), b, e.getValue(), "", pic, true)});
                }
            }
            for (Comment c : b.comments) {
                if (!c.userId.equals(me.id) && c.time > since) {
                    out.add(new Object[]{c.time, newsItem(db, db.users.get(c.userId), b, c.time, c.content, pic, false)});
                }
            }
        }
        out.removeIf(o -> db.hidden(me, db.users.get((String) ((Map<?, ?>) o[1]).get("userid"))));
        return out;
    }

    private static Map<String, Object> newsItem(Db db, User u, Blog b, long t, String text, String pic, boolean praise) {
        List<String> pics = new ArrayList<>();
        if (!pic.isEmpty()) pics.add(pic);
        return m("userid", u.id, "user_id", u.id, "blogid", b.id, "blog_id", b.id, "head_url", u.avatar, "nick", u.nickname,
                "time", Db.time(t), "content", text, "pics", pics, "video_url", b.videoUrl,
                "praise", praise ? m("icon_url", db.img(0xff5252), "width", 16, "height", 16) : null);
    }

    private static void notifyOwner(Db db, Req r, Blog b, User me, String text) {
        if (b.userId.equals(me.id)) return;
        User owner = db.users.get(b.userId);
        int n = news(db, owner, owner.newsSeen).size();
        r.push(owner.id, me.id, m("cmd", "TOOLTIP_DOT", "position", "blog_comment", "avatar", me.avatar,
                "content", me.nickname + "：" + text, "number", n));
    }

    private static Object chatSend(Db db, Req r) throws Fail {
        User me = r.me();
        Db.Room room = RoomHandlers.room(db, r.s("roomid"));
        String text = r.need("content", "请输入消息内容");
        if (text.length() > 100) throw fail("消息最多100字");
        if (!room.members.contains(me.id)) throw fail("请先进入房间");
        if (room.banned.contains(me.id) || me.msgFrozen) throw new Fail(701, "你已被禁言");
        boolean danmu = r.i("danmu", 0) == 1;
        Map<String, Object> msg = m("msg", text, "datas", m("msg_type", danmu ? "2" : "1", "nickname_color", "#FFB300"), "text_ext", "");
        room.messages.add(m("userid", me.id, "body", msg, "time", System.currentTimeMillis()));
        return m("content", m("body", msg), "from_userid", me.id, "from_nickname", me.nickname, "from_avatar", me.avatar,
                "roomid", room.id, "time", System.currentTimeMillis() / 1000);
    }
}
