// Stand-in backend: app config (sys/*), settings and prices (setting/*), feedback, the plain HTML pages the app
// opens, stored files and images, and the WeChat OAuth host (no real WeChat authorisation exists here).
package standin.server;

import java.util.*;

import standin.server.Db.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Raw;
import standin.server.StandInServer.Req;

import static standin.server.Db.m;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.html;

final class MiscHandlers {

    static void register(StandInServer s) {
        Db db = s.db;
        s.on("/sys/init.php", r -> {
            List<Object> types = new ArrayList<>();
            types.add(m("title", "关注", "type", "follow"));
            types.add(m("title", "推荐", "type", "recommend"));
            types.add(m("title", "最新", "type", "new"));
            List<Object> items = new ArrayList<>();
            for (int i = 1; i <= 3; i++) items.add(cache(db, "vip_" + i + "_big", "VIP" + i, 0xffc107, 48, 20));
            for (int i = 0; i <= 10; i++) {
                items.add(cache(db, "wealth_" + i, "财富" + i, 0xffb300 - i * 0x0800, 30, 14));
                items.add(cache(db, "charm_" + i, "魅力" + i, 0xe91e63 + i * 0x000800, 30, 14));
            }
            return m("blog_types", types, "cache_items", items, "server_time", System.currentTimeMillis() / 1000);
        });
        s.on("/sys/ext/get_new.php", r -> db.update == null ? m() : db.update);
        s.on("/sys/init/abc.php", r -> {
            db.devices.add(r.need("device", "缺少设备信息"));
            return m();
        });
        s.on("/setting/get.php", r -> {
            User me = r.me();
            return m("private_letter", me.msgcharge, "msgcharge", me.msgcharge, "msgaccept", me.msgaccept, "callaccept", me.callaccept);
        });
        s.on("/setting/set.php", r -> {
            User me = r.me();
            int ma = r.i("msgaccept", me.msgaccept), ca = r.i("callaccept", me.callaccept), mc = r.i("msgcharge", me.msgcharge);
            if (ma != 0 && ma != 1 || ca != 0 && ca != 1 || mc != 1 && mc != 2) throw fail("设置参数不正确");
            me.msgaccept = ma;
            me.callaccept = ca;
            me.msgcharge = mc;
            return m();
        });
        s.on("/setting/videofeerate.php", r -> rates(db, r.me(), Db.VIDEO_FEES, r.me().videoFee));
        s.on("/setting/audiofeerate.php", r -> rates(db, r.me(), Db.AUDIO_FEES, r.me().audioFee));
        s.on("/setting/setvideofee.php", r -> {
            r.me().videoFee = level(db, r, Db.VIDEO_FEES);
            return m();
        });
        s.on("/setting/setaudiofee.php", r -> {
            r.me().audioFee = level(db, r, Db.AUDIO_FEES);
            return m();
        });
        s.on("/setting/feedback.php", r -> {
            User me = r.me();
            String info = r.need("info", "请输入反馈内容");
            if (info.length() > 500) throw fail("反馈内容最多500字");
            db.feedback.add(m("userid", me.id, "contact", r.s("contact"), "info", info, "time", System.currentTimeMillis()));
            StandInServer.log("feedback from " + me.id + ": " + info);
            return m();
        });
        s.on("/help/policy.html", r -> html("用户协议", "<p>欢迎使用本应用。注册即表示你同意遵守本协议：文明交友，不发布违法违规内容，"
                + "不冒用他人身份。违反协议的账号可能被限制或封禁。</p>"));
        s.on("/help/privacy.php", r -> html("隐私政策", "<p>我们仅收集提供服务所必需的信息（手机号、头像、昵称、设备标识），"
                + "用于登录、推荐和安全保障，不会向第三方出售你的个人信息。你可以随时在设置中修改或删除资料。</p>"));
        s.on("/help/guide.php", r -> html("新手指南", "<p>完善资料、上传真实头像，更容易被推荐；在首页和推荐里认识新朋友，"
                + "关注、私信或视频聊天都可以。</p>"));
        s.on("/help/invite.php", r -> {
            User u = pageUser(db, r);
            return html(u.nickname + "邀请你一起来交朋友", "<p>注册时填写邀请码 " + u.id + "，认识更多有趣的人。</p>");
        });
        s.on("/user/caifu_desc.php", r -> {
            User u = pageUser(db, r);
            return html("财富值说明", "<p>当前财富值：" + u.spent + "，等级 " + Db.level(u.spent) + "。</p>"
                    + "<p>在应用内消费金币（送礼、解锁动态、发红包）可增加财富值，每消费1金币增加1点。</p>");
        });
        s.on("/user/meili_desc.php", r -> {
            User u = pageUser(db, r);
            int v = db.charmValue(u);
            return html("魅力值说明", "<p>当前魅力值：" + v + "，等级 " + Db.level(v) + "。</p><p>收到礼物可增加魅力值，礼物价值1金币增加1点。</p>");
        });
        s.on("/user/medals.php", r -> {
            User u = pageUser(db, r);
            Map<String, Object> info = db.userInfo(u, r.user);
            List<?> medals = (List<?>) ((Map<?, ?>) info.get("medal_group")).get("medals");
            StringBuilder b = new StringBuilder("<ul>");
            for (Object o : medals) b.append("<li>").append(StandInServer.esc(String.valueOf(((Map<?, ?>) o).get("name")))).append("</li>");
            return html(u.nickname + "的勋章", b.append(medals.isEmpty() ? "<li>还没有获得勋章</li>" : "").append("</ul>").toString());
        });
        s.on("/user/funslist.php", r -> {
            User me = r.me();
            StringBuilder b = new StringBuilder("<ul>");
            for (User u : db.fans(me)) if (!db.hidden(me, u)) b.append("<li>").append(StandInServer.esc(u.nickname + " (" + u.id + ")")).append("</li>");
            return html("我的粉丝", b.append("</ul>").toString());
        });
        s.on("/user/blacklist.php", r -> {
            User me = r.me();
            StringBuilder b = new StringBuilder("<ul>");
            for (String id : db.blocks.getOrDefault(me.id, new java.util.HashSet<>())) {
                b.append("<li>").append(StandInServer.esc(db.users.get(id).nickname + " (" + id + ")")).append("</li>");
            }
            return html("黑名单", b.append("</ul>").toString());
        });
        s.on("/user/guardhelp.php", r -> html("守护说明", "<p>赠送守护礼物即可成为TA的守护，守护值最高的用户成为TA的守护者。"
                + "守护值等于赠送礼物的金币价值。</p>"));
        // Each of these three WeChat OAuth routes ignores its query and always answers with a
        // fixed error object: errcode 40029 for the code exchange, 40030 for refresh, and 40001
        // for user info. The real WeChat API instead returns an access token, a refreshed token or
        // the user's profile when given a valid code or token. So any login flow through here ends
        // at that error.
        s.on("/sns/oauth2/access_token", r -> StandInServer.json(m("errcode", 40029, "errmsg", "invalid code")));
        s.on("/sns/oauth2/refresh_token", r -> StandInServer.json(m("errcode", 40030, "errmsg", "invalid refresh_token")));
        s.on("/sns/userinfo", r -> StandInServer.json(m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid")));
        s.on("/files/*", r -> {
            Db.Stored f = db.files.get(r.path.substring(7));
            return f == null ? new Raw(404, "text/plain", "not found".getBytes(StandInServer.UTF8)) : new Raw(200, f.type, f.data);
        });
        s.on("/img/*", r -> {
            String name = r.path.substring(5);
            if (!name.matches("[0-9a-f]{6}\\.png")) return new Raw(404, "text/plain", "not found".getBytes(StandInServer.UTF8));
            return new Raw(200, "image/png", StandInServer.png(Integer.parseInt(name.substring(0, 6), 16), 8));
        });
    }

    static String typeOf(String filename) {
        String f = filename == null ? "" : filename.toLowerCase();
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".gif")) return "image/gif";
        if (f.endsWith(".webp")) return "image/webp";
        if (f.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static Map<String, Object> cache(Db db, String name, String title, int rgb, int w, int h) {
        String url = db.img(rgb);
        return m("name", name, "page_info", m("url", url, "icon", url, "title", title, "width", w, "height", h));
    }

    private static User pageUser(Db db, Req r) throws Fail {
        return r.s("userid").isEmpty() ? r.me() : db.user(r.s("userid"));
    }

    private static int unlocked(Db db, User u) {
        return 2 + Db.level(db.charmValue(u));
    }

    private static Object rates(Db db, User me, int[] table, int current) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= table.length; i++) {
            int status = i == current ? 2 : i <= unlocked(db, me) ? 1 : 0;
            out.add(m("id", String.valueOf(i), "price", Db.fee(table, i), "level", "LV" + i, "status", status));
        }
        return out;
    }

    private static int level(Db db, Req r, int[] table) throws Fail {
        int id = r.i("cid", 0);
        if (id < 1 || id > table.length) throw fail("价格档位不存在");
        if (id > unlocked(db, r.me())) throw fail("魅力等级不足，暂不能选择该档位");
        return id;
    }
}
