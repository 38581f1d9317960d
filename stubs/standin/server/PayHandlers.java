// Stand-in backend: coins, products and orders (server.example/pay/*), gifts and guards (gift/*, user/guardquery),
// calls (api.example/video/*). No payment is ever confirmed: orders stay unpaid and no purchase raises a balance.
package standin.server;

import java.util.*;

import standin.server.Db.Gift;
import standin.server.Db.Order;
import standin.server.Db.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

import static standin.server.Db.m;
import static standin.server.StandInServer.fail;

final class PayHandlers {
    static final String GUARD_GIFT = "g5";
    // {id, coins, price in yuan}
    static final String[][] PRODUCTS = {{"p1", "60", "6"}, {"p2", "300", "30"}, {"p3", "980", "98"},
            {"p4", "1980", "198"}, {"p5", "3980", "398"}, {"p6", "6980", "698"}};

    static void register(StandInServer s) {
        Db db = s.db;
        s.on("/pay/shop.php", r -> {
            r.me();
            List<Object> list = new ArrayList<>();
            for (String[] p : PRODUCTS) list.add(product(p, r.s("brand")));
            return m("list", Db.page(list, r.i("offset", 0), r.i("limit", 20)));
        });
        s.on("/pay/quicklist.php", r -> {
            r.me();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) list.add(product(PRODUCTS[i], r.s("brand")));
            return m("list", list);
        });
        s.on("/pay/myaccount.php", r -> {
            User me = r.me();
            return m("coin", me.coins, "gold_coin", me.coins, "jifen", me.jifen, "vip", me.vip);
        });
        s.on("/pay/order.php", r -> {
            User me = r.me();
            String[] p = null;
            for (String[] x : PRODUCTS) if (x[0].equals(r.s("productid"))) p = x;
            if (p == null) throw fail("商品不存在");
            String mode = r.s("paymode");
            if (!mode.equals("wxpay") && !mode.equals("alipay") && !mode.equals("huaweipay")) throw fail("不支持的支付方式");
            Order o = order(db, me, p[0], mode, Math.max(1, r.i("quantity", 1)));
            String nonce = Long.toHexString(db.rnd.nextLong());
            return m("orderid", o.id, "paid", 0, "order_info", "out_trade_no=" + o.id + "&total_amount=" + p[2] + "&subject=" + p[1] + "金币",
                    "pay_params", m("app_id", "wx_standin", "partner_id", "standin", "prepay_id", "prepay_" + o.id,
                            "package_value", "Sign=WXPay", "nonce_str", nonce, "time_stamp", String.valueOf(o.time / 1000), "sign", nonce));
        });
        s.on("/pay/web_order/prepay_request.php", r -> {
            User me = r.me();
            Order o = order(db, me, "web", r.s("paymode"), 1);
            return m("orderid", o.id, "paid", 0);
        });
        s.on("/pay/notify.php", r -> {
            r.me();
            if (r.s("receiptdata").isEmpty()) throw fail("缺少支付凭证");
            StandInServer.log("payment notify refused (no payment provider to verify the receipt)");
            throw fail("支付凭证校验失败");
        });
        s.on("/pay/withdraw.php", r -> {
            User me = r.me();
            if (me.nameAuth != 1) throw fail("请先完成实名认证");
            if (me.jifen < 100) throw fail("可提现收益不足100");
            db.ledger.add(new Object[]{me.id, 0, "提现申请 " + me.jifen + " 收益（审核中）", System.currentTimeMillis()});
            me.jifen = 0;
            return m();
        });
        s.on("/pay/history.php", r -> {
            User me = r.me();
            List<Object> list = new ArrayList<>();
            for (int i = db.ledger.size() - 1; i >= 0; i--) {
                Object[] e = db.ledger.get(i);
                if (e[0].equals(me.id)) list.add(m("change", e[1], "reason", e[2], "time", Db.time((Long) e[3])));
            }
            for (Order o : db.orders.values()) {
                if (o.userId.equals(me.id)) list.add(m("orderid", o.id, "reason", "充值订单 " + o.productId, "state", "未支付", "time", Db.time(o.time)));
            }
            if (r.method.equals("POST")) return m("list", list);
            StringBuilder b = new StringBuilder("<p>当前余额：" + me.coins + " 金币</p><ul>");
            for (Object o : list) {
                Map<?, ?> e = (Map<?, ?>) o;
                b.append("<li>").append(StandInServer.esc(e.get("time") + " " + e.get("reason") + " "
                        + (e.containsKey("change") ? e.get("change") : e.get("state")))).append("</li>");
            }
            return StandInServer.html("金币明细", b.append(list.isEmpty() ? "<li>暂无记录</li>" : "").append("</ul>").toString());
        });
        s.on("/gift/giftshop.php", r -> {
            List<Object> out = new ArrayList<>();
            for (Gift g : db.gifts.values()) out.add(gift(g));
            return out;
        });
        s.on("/gift/giftshop/getGifts.php", r -> {
            List<Object> all = new ArrayList<>(), guard = new ArrayList<>();
            for (Gift g : db.gifts.values()) all.add(gift(g));
            guard.add(gift(db.gifts.get(GUARD_GIFT)));
            List<Object> out = new ArrayList<>();
            out.add(m("title", "礼物", "items", all));
            if (!r.s("scene").equals("room")) out.add(m("title", "守护", "items", guard));
            return out;
        });
        s.on("/gift/usergift.php", r -> {
            User u = db.user(r.s("userid").isEmpty() ? r.me().id : r.s("userid"));
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : db.received.getOrDefault(u.id, new LinkedHashMap<>()).entrySet()) {
                Gift g = db.gifts.get(e.getKey());
                out.add(m("id", g.id, "icon", g.image, "name", g.name, "count", e.getValue()));
            }
            return out;
        });
        s.on("/user/guardquery.php", r -> {
            User me = r.me(), u = db.user(r.s("userid"));
            if (u == me) throw fail("不能守护自己");
            Gift g = db.gifts.get(GUARD_GIFT);
            Map<String, Integer> scores = db.guards.getOrDefault(u.id, new LinkedHashMap<>());
            int mine = scores.getOrDefault(me.id, 0), top = topScore(scores, me.id);
            int count = Math.max(1, (Math.max(top, g.price - 1) - mine) / g.price + 1);
            return m("title", "守护" + u.nickname, "sub_title", "成为TA的守护，专属标识彰显身份",
                    "desc", "赠送" + count + "个" + g.name + "即可成为TA的守护", "guard_score", String.valueOf(mine),
                    "count", count, "gift", gift(g));
        });
        s.on("/video/join.php", r -> join(db, r, true));
        s.on("/video/joinaudio.php", r -> join(db, r, false));
        s.on("/video/session.php", r -> session(db, r));
        s.on("/video/session/cdr_verify.php", r -> session(db, r));
        s.on("/video/cdr.php", r -> {
            User me = r.me();
            db.user(r.s("called_userid"));
            db.calls.add(m("caller", me.id, "called", r.s("called_userid"), "channelid", r.s("channelid"), "status", r.s("status"),
                    "type", r.s("type"), "time", System.currentTimeMillis()));
            return m();
        });
        s.on("/video/videoverify.php", r -> {
            User me = r.me();
            if (me.videoVerified == 1) throw fail("你已通过视频认证");
            if (db.videoVerify.containsKey(me.id)) throw fail("视频认证审核中，请耐心等待");
            if (r.files.isEmpty() || r.files.get(0).data.length == 0) throw fail("请先录制认证视频");
            String url = db.store(r.files.get(0).type, r.files.get(0).data);
            db.videoVerify.put(me.id, m("url", url, "time", System.currentTimeMillis()));
            return m();
        });
    }

    private static Map<String, Object> product(String[] p, String brand) {
        String ways = brand.toLowerCase().contains("huawei") ? "wxpay,alipay,huaweipay" : "wxpay,alipay";
        return m("product_id", p[0], "id", p[0], "coin", p[1], "price", p[2], "price_text", "¥" + p[2], "title", p[1] + "金币",
                "pay_url", "", "pay_ways", ways, "pay_modes", ways, "link", "");
    }

    private static Map<String, Object> gift(Gift g) {
        return m("id", g.id, "name", g.name, "price", g.price, "image_url", g.image, "icon", g.image,
                "svga_name", g.effect == null ? "" : "gift_" + g.id, "svga_url", g.effect == null ? "" : g.effect, "zip_name", "", "zip_url", "");
    }

    private static Order order(Db db, User me, String product, String mode, int quantity) {
        Order o = new Order();
        o.id = db.id("o");
        o.userId = me.id;
        o.productId = product;
        o.paymode = mode;
        o.quantity = quantity;
        db.orders.put(o.id, o);
        StandInServer.log("order " + o.id + " for " + me.id + ": " + product + " x" + quantity + " via " + mode + " (unpaid)");
        return o;
    }

    private static int topScore(Map<String, Integer> scores, String except) {
        int top = 0;
        for (Map.Entry<String, Integer> e : scores.entrySet()) if (!e.getKey().equals(except)) top = Math.max(top, e.getValue());
        return top;
    }

    private static Object join(Db db, Req r, boolean video) throws Fail {
        User me = r.me(), u = db.user(r.s("userid"));
        if (u == me) throw fail("不能呼叫自己");
        if (db.blocked(u, me)) throw fail("对方已将你拉黑");
        if (u.callaccept == 0) throw fail("对方暂不接听通话");
        int fee = (video ? Db.VIDEO_FEES : Db.AUDIO_FEES)[(video ? u.videoFee : u.audioFee) - 1];
        int score = db.guards.getOrDefault(u.id, new LinkedHashMap<>()).getOrDefault(me.id, 0);
        List<String> tips = new ArrayList<>();
        tips.add("通话按分钟计费，" + fee + "金币/分钟");
        if (me.coins < fee) tips.add("余额不足，请先充值");
        Map<String, Object> o = m("gold", String.valueOf(me.coins), "jifen", String.valueOf(me.jifen), "text_max_length", "100",
                "fee_rate", fee, "fee_rate_text", fee + "金币/分钟", "avatar_video", u.avatar,
                "guardian", m("guardscore", score, "is_angel", score >= 520 ? 1 : 0, "freecall", 0), "tips", tips);
        if (me.coins < fee) {
            String[] p = PRODUCTS[0];
            o.put("product", m("id", p[0], "pay_modes", "wxpay,alipay", "title", p[1] + "金币", "price", p[2], "price_text", "¥" + p[2],
                    "currency", "CNY", "description", "充值后即可通话"));
        }
        return o;
    }

    private static Object session(Db db, Req r) throws Fail {
        User me = r.me();
        if (!me.id.equals(r.s("caller_userid")) && !me.id.equals(r.s("called_userid"))) throw fail("无权操作该通话");
        User caller = db.user(r.s("caller_userid")), called = db.user(r.s("called_userid"));
        if (db.blocked(called, caller)) throw fail("对方已将你拉黑");
        boolean video = !r.s("streamtype").equals("audio") && !r.s("streamtype").equals("2");
        int fee = (video ? Db.VIDEO_FEES : Db.AUDIO_FEES)[(video ? called.videoFee : called.audioFee) - 1];
        if (caller.coins < fee) throw new Fail(501, "金币不足，请充值后再通话");
        return m("gold", String.valueOf(caller.coins), "jifen", String.valueOf(caller.jifen), "fee_rate", fee,
                "fee_rate_text", fee + "金币/分钟", "avatar_video", called.avatar, "channelid", r.s("channelid"));
    }

    static boolean startCall(Db db, String channel, String from, String to, boolean video, List<String[]> pushes) {
        User a = db.users.get(from), b = db.users.get(to);
        if (a == null || b == null || a == b || channel == null || db.liveCalls.containsKey(channel)) return false;
        Db.LiveCall c = new Db.LiveCall();
        c.channel = channel;
        c.caller = a.id;
        c.callee = b.id;
        c.video = video;
        c.fee = (video ? Db.VIDEO_FEES : Db.AUDIO_FEES)[(video ? b.videoFee : b.audioFee) - 1];
        db.liveCalls.put(channel, c);
        StandInServer.log("call " + channel + ": " + a.id + " -> " + b.id + ", " + c.fee + " coins a minute");
        return chargeMinute(db, c, pushes);
    }

    /** Charges the call's next minute; when the caller cannot pay it, the call ends and the caller is told. */
    static boolean chargeMinute(Db db, Db.LiveCall c, List<String[]> pushes) {
        User a = db.users.get(c.caller), b = db.users.get(c.callee);
        if (db.coins(a, -c.fee, (c.video ? "视频" : "语音") + "通话 " + b.nickname + " 1分钟")) {
            b.jifen += c.fee / 2;
            c.minutes++;
            c.due = System.currentTimeMillis() + 60_000;
            StandInServer.log("call " + c.channel + ": minute " + c.minutes + " charged, " + a.coins + " coins left");
            return true;
        }
        endCall(db, c.channel);
        Map<String, Object> msg = c.minutes == 0
                ? m("cmd", "ENDCALL", "code", 501, "msg", "金币不足，请充值后再通话", "channelid", c.channel)
                : m("cmd", "ENDCALL", "code", 202, "msg", "金币不足，通话已结束（通话" + c.minutes + "分钟，消费" + c.minutes * c.fee + "金币）",
                "button", m("text", "去充值", "tag", "charge"), "channelid", c.channel);
        pushes.add(new String[]{c.caller, Db.SYSTEM_ID, StandInServer.GSON.toJson(msg)});
        return false;
    }

    static void endCall(Db db, String channel) {
        Db.LiveCall c = db.liveCalls.remove(channel);
        if (c == null) return;
        db.calls.add(m("caller", c.caller, "called", c.callee, "channelid", c.channel, "minutes", c.minutes,
                "type", c.video ? "video" : "audio", "time", System.currentTimeMillis()));
        StandInServer.log("call " + channel + " ended after " + c.minutes + " minutes");
    }

    /** A gift message from one user to another (reported by the IM side): charged, counted, guard announced. */
    static boolean sendGift(Db db, String from, String to, String giftId, int count, List<String[]> pushes) {
        User a = db.users.get(from), b = db.users.get(to);
        Gift g = db.gifts.get(giftId);
        if (a == null || b == null || g == null || count <= 0 || a == b) return false;
        int cost = g.price * count;
        if (!db.coins(a, -cost, "送出" + g.name + "×" + count)) return false;
        db.received.computeIfAbsent(b.id, k -> new LinkedHashMap<>()).merge(g.id, count, Integer::sum);
        b.jifen += cost / 2;
        Map<String, Integer> scores = db.guards.computeIfAbsent(b.id, k -> new LinkedHashMap<>());
        int before = scores.getOrDefault(a.id, 0), top = topScore(scores, a.id), after = before + cost;
        scores.put(a.id, after);
        if (g.id.equals(GUARD_GIFT) && after >= g.price && after > top && !(before >= g.price && before > top)) { // a new guard
            Map<String, Object> msg = m("cmd", "GUARD", "user1", m("avatar", a.avatar, "guardscore", after),
                    "user2", m("avatar", b.avatar, "guardscore", db.guards.getOrDefault(a.id, new LinkedHashMap<>()).getOrDefault(b.id, 0)), "msg", a.nickname + " 成为了 " + b.nickname + " 的守护",
                    "tips", "守护值越高，守护越久");
            String json = StandInServer.GSON.toJson(msg);
            pushes.add(new String[]{a.id, Db.SYSTEM_ID, json});
            pushes.add(new String[]{b.id, Db.SYSTEM_ID, json});
        }
        return true;
    }
}
