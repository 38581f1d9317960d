// Stand-in backend: rooms (server.example/nearby/live/*, club/*, securitystaff/*): members, mic seats, clubs run by
// their owner, and the moderation actions only security staff (or the room owner, in the own room) may take.
package standin.server;

import java.util.*;

import standin.server.Db.Room;
import standin.server.Db.Seat;
import standin.server.Db.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

import static standin.server.Db.m;
import static standin.server.StandInServer.fail;

final class RoomHandlers {

    static void register(StandInServer s) {
        Db db = s.db;
        s.on("/nearby/live/video_room.php", r -> {
            User me = r.me();
            Room room = liveOf(db, r.s("live_userid"));
            if (room.banned.contains(me.id)) throw fail("你已被禁止进入该房间");
            room.members.add(me.id);
            return m("content", m("body", m("msg", me.nickname + " 进入直播间", "text_ext", "")), "roomid", room.id,
                    "from_userid", me.id, "from_nickname", me.nickname, "from_avatar", me.avatar);
        });
        s.on("/nearby/live/upjoinroom.php", r -> {
            User me = r.me();
            Room room = room(db, r.s("streams_id"));
            if (room.banned.contains(me.id)) throw fail("你已被禁止进入该房间");
            room.members.add(me.id);
            return m();
        });
        s.on("/nearby/live/live_voice_room.php", r -> takeSeat(db, r, liveOf(db, r.s("live_userid")), r.i("location", 0), r.s("voice_id")));
        s.on("/nearby/live/add_voice.php", r -> takeSeat(db, r, liveOf(db, r.s("live_userid")), r.i("location", 0), r.s("voice_id")));
        s.on("/nearby/live/save_voice.php", r -> {
            User me = r.me();
            Seat seat = seatOf(liveOf(db, r.s("live_userid")), me.id);
            if (seat == null) throw fail("你不在麦上");
            seat.video = r.i("is_video_voice", 0);
            if (!r.s("channelid").isEmpty()) seat.voiceId = r.s("channelid");
            return m();
        });
        s.on("/nearby/live/cancel_video.php", r -> {
            User me = r.me();
            Room room = liveOf(db, r.s("live_userid"));
            String who = r.s("userid").isEmpty() ? me.id : r.s("userid");
            if (!who.equals(me.id)) moderator(db, me, room);
            if (!room.seats.values().removeIf(x -> x.userId.equals(who))) throw fail("不在麦上");
            return m();
        });
        s.on("/nearby/live/toggle.php", r -> media(db, r, room(db, r.s("stream_id")), "voice_id", "isaudio", "isvideo"));
        s.on("/nearby/live/ban_speak.php", r -> {
            Room room = room(db, r.s("stream_id"));
            moderator(db, r.me(), room);
            seatById(room, r.s("voice_id")).muted = r.i("ban_speak", 1);
            return m();
        });
        s.on("/nearby/live/location_lock.php", r -> lock(db, r, room(db, r.s("stream_id"))));
        s.on("/nearby/club/location_lock.php", r -> lock(db, r, club(db, r)));
        s.on("/nearby/club/club_connect.php", r -> {
            Room room = club(db, r);
            if (!room.members.contains(r.me().id)) throw fail("你不是俱乐部成员");
            return takeSeat(db, r, room, r.i("location", 0), "");
        });
        s.on("/nearby/club/club_disconnect.php", r -> {
            User me = r.me();
            Room room = club(db, r);
            Seat seat = seatById(room, r.s("connect_id"));
            if (!seat.userId.equals(me.id)) moderator(db, me, room);
            room.seats.values().remove(seat);
            return m();
        });
        s.on("/nearby/club/av_on_off.php", r -> media(db, r, club(db, r), "connect_id", "audio_status", "vedio_status"));
        s.on("/nearby/securitymenu.php", r -> {
            User me = r.me();
            db.user(r.s("userid"));
            Room room = db.rooms.get(r.s("roomid"));
            boolean staff = db.staff.contains(me.id), owner = room != null && room.owner.equals(me.id);
            List<Object> items = new ArrayList<>();
            if (staff || owner) items.add(m("title", "踢出房间", "action", "kickout"));
            if (staff) {
                items.add(m("title", "警告", "action", "warning"));
                items.add(m("title", "禁言", "action", "freeze_action"));
                items.add(m("title", "封号", "action", "freeze_user"));
            }
            return m("items", items, "is_staff", staff ? 1 : 0, "is_owner", owner ? 1 : 0);
        });
        s.on("/nearby/securitystaff/kickout.php", r -> {
            Room room = room(db, r.s("roomid").isEmpty() ? r.s("streams_id") : r.s("roomid"));
            moderator(db, r.me(), room);
            User u = db.user(r.s("userid"));
            if (u.id.equals(room.owner)) throw fail("不能踢出房主");
            room.members.remove(u.id);
            room.seats.values().removeIf(x -> x.userId.equals(u.id));
            room.banned.add(u.id);
            return m();
        });
        s.on("/nearby/securitystaff/kickout_voice.php", r -> {
            Room room = room(db, r.s("roomid").isEmpty() ? r.s("streams_id") : r.s("roomid"));
            moderator(db, r.me(), room);
            String uid = r.s("userid");
            if (!room.seats.values().removeIf(x -> x.userId.equals(uid) || x.voiceId.equals(r.s("voice_id")))) throw fail("对方不在麦上");
            return m();
        });
        s.on("/nearby/securitystaff/warning.php", r -> {
            User me = staff(db, r);
            User u = db.user(r.s("userid"));
            String text = r.need("message", "请输入警告内容");
            r.push(u.id, me.id, m("cmd", "SYSTEM_PROMPT", "code", 200, "content", text));
            return m();
        });
        for (String op : new String[]{"freeze_user", "unfreeze_user", "freeze_action", "unfreeze_action"}) {
            boolean on = !op.startsWith("un");
            s.on("/nearby/securitystaff/" + op + ".php", r -> {
                staff(db, r);
                User u = on ? target(db, r) : db.user(r.s("userid"));
                if (op.endsWith("_action")) u.msgFrozen = on;
                else if (u.frozen = on) db.dropTokens(u);
                return m();
            });
        }
        StandInServer.Handler close = r -> {
            staff(db, r);
            Room room = room(db, r.s("roomid").isEmpty() ? r.s("streams_id") : r.s("roomid"));
            room.closed = true;
            room.seats.clear();
            return m();
        };
        s.on("/nearby/securitystaff/shut_down.php", close);
        s.on("/nearby/securitystaff/disabled.php", close);
        s.on("/nearby/securitystaff/add.php", r -> {
            staff(db, r);
            if (!db.staff.add(db.user(r.s("userid")).id)) throw fail("对方已是巡管");
            return m();
        });
        s.on("/nearby/securitystaff/del.php", r -> {
            User me = staff(db, r);
            if (me.id.equals(r.s("userid"))) throw fail("不能移除自己");
            if (!db.staff.remove(db.user(r.s("userid")).id)) throw fail("对方不是巡管");
            return m();
        });
        s.on("/nearby/club/invite_club.php", r -> {
            Room room = owned(db, r);
            List<User> list = users(db, r.s("userids"));
            for (User u : list) if (db.blocked(u, r.user)) throw fail(u.nickname + " 已将你拉黑");
            for (User u : list) {
                room.members.add(u.id);
                room.banned.remove(u.id);
                r.push(u.id, r.user.id, m("cmd", "SYSTEM_PROMPT", "code", 200, "content", r.user.nickname + " 邀请你加入俱乐部「" + room.name + "」"));
            }
            return m();
        });
        s.on("/nearby/club/kick_club.php", r -> {
            Room room = owned(db, r);
            for (User u : users(db, r.s("userids"))) {
                if (u.id.equals(room.owner)) throw fail("不能移除群主");
                room.members.remove(u.id);
                room.seats.values().removeIf(x -> x.userId.equals(u.id));
            }
            return m();
        });
        s.on("/nearby/club/update_club.php", r -> {
            Room room = owned(db, r);
            if (!r.files.isEmpty()) room.avatar = db.store(r.files.get(0).type, r.files.get(0).data);
            String name = r.s("room_name");
            if (name.length() > 20) throw fail("俱乐部名称最多20字");
            if (!name.isEmpty()) room.name = name;
            if (r.has("notice")) room.notice = r.s("notice");
            return m();
        });
        s.on("/nearby/club/club_member_ban.php", r -> {
            Room room = owned(db, r);
            User u = member(db, r, room);
            room.banned.add(u.id);
            room.seats.values().removeIf(x -> x.userId.equals(u.id));
            return m();
        });
        s.on("/nearby/club/club_member_unbind.php", r -> {
            Room room = owned(db, r);
            User u = db.user(r.s("userid"));
            if (!room.banned.remove(u.id)) throw fail("对方未被禁止");
            return m();
        });
        s.on("/nearby/club/get_member_list.php", r -> {
            User me = r.me();
            Room room = club(db, r);
            if (!room.members.contains(me.id)) throw fail("你不是俱乐部成员");
            List<Object> out = new ArrayList<>();
            for (String id : room.members) out.add(db.msgUser(db.users.get(id)));
            return out;
        });
        StandInServer.Handler quit = r -> {
            User me = r.me();
            Room room = club(db, r);
            if (room.owner.equals(me.id)) throw fail("群主不能退出，请解散俱乐部");
            if (!room.members.remove(me.id)) throw fail("你不是俱乐部成员");
            room.seats.values().removeIf(x -> x.userId.equals(me.id));
            return m();
        };
        s.on("/nearby/club/quit_club.php", quit);
        s.on("/nearby/club/quit_club2.php", quit);
        s.on("/nearby/club/disband_club.php", r -> {
            Room room = owned(db, r);
            db.rooms.remove(room.id);
            return m();
        });
    }

    static Room room(Db db, String id) throws Fail {
        Room room = db.rooms.get(id);
        if (room == null) throw fail("房间不存在");
        if (room.closed) throw fail("房间已关闭");
        return room;
    }

    private static Room liveOf(Db db, String owner) throws Fail {
        for (Room room : db.rooms.values()) if (room.type.equals("live") && room.owner.equals(owner) && !room.closed) return room;
        throw fail("主播暂未开播");
    }

    private static Room club(Db db, Req r) throws Fail {
        Room room = room(db, r.s("roomid"));
        if (!room.type.equals("club")) throw fail("俱乐部不存在");
        return room;
    }

    private static Room owned(Db db, Req r) throws Fail {
        User me = r.me();
        Room room = club(db, r);
        if (!room.owner.equals(me.id)) throw fail("只有群主可以操作");
        return room;
    }

    private static User member(Db db, Req r, Room room) throws Fail {
        User u = db.user(r.s("userid"));
        if (!room.members.contains(u.id)) throw fail("对方不是俱乐部成员");
        if (u.id.equals(room.owner)) throw fail("不能对群主操作");
        return u;
    }

    private static List<User> users(Db db, String ids) throws Fail {
        List<User> out = new ArrayList<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) out.add(db.user(id));
        if (out.isEmpty()) throw fail("请选择成员");
        return out;
    }

    private static User staff(Db db, Req r) throws Fail {
        User me = r.me();
        if (!db.staff.contains(me.id)) throw fail("无权限操作");
        return me;
    }

    private static User target(Db db, Req r) throws Fail {
        User u = db.user(r.s("userid"));
        if (db.staff.contains(u.id)) throw fail("不能对巡管操作");
        return u;
    }

    private static void moderator(Db db, User me, Room room) throws Fail {
        if (!db.staff.contains(me.id) && !room.owner.equals(me.id)) throw fail("无权限操作");
    }

    private static Seat seatOf(Room room, String userId) {
        for (Seat s : room.seats.values()) if (s.userId.equals(userId)) return s;
        return null;
    }

    private static Seat seatById(Room room, String id) throws Fail {
        for (Map.Entry<Integer, Seat> e : room.seats.entrySet()) {
            if (e.getValue().voiceId.equals(id) || String.valueOf(e.getKey()).equals(id)) return e.getValue();
        }
        throw fail("麦位不存在");
    }

    private static Object takeSeat(Db db, Req r, Room room, int location, String voiceId) throws Fail {
        User me = r.me();
        if (room.banned.contains(me.id)) throw fail("你已被禁止进入该房间");
        if (location < 0 || location > 8) throw fail("麦位不存在");
        if (room.lockedSeats.contains(location)) throw fail("该麦位已锁定");
        Seat cur = room.seats.get(location);
        if (cur != null && !cur.userId.equals(me.id)) throw fail("该麦位已有人");
        for (Iterator<Seat> it = room.seats.values().iterator(); it.hasNext(); ) if (it.next().userId.equals(me.id)) it.remove();
        Seat seat = new Seat();
        seat.userId = me.id;
        seat.voiceId = voiceId.isEmpty() ? db.id("v") : voiceId;
        seat.audio = r.i("isaudio", 1);
        seat.video = r.i("isvideo", r.i("is_video_voice", 0));
        room.members.add(me.id);
        room.seats.put(location, seat);
        return m("connect_id", seat.voiceId, "voice_id", seat.voiceId, "location", location);
    }

    private static Object media(Db db, Req r, Room room, String seatKey, String audio, String video) throws Fail {
        User me = r.me();
        Seat seat = seatById(room, r.s(seatKey));
        if (!seat.userId.equals(me.id)) moderator(db, me, room);
        if (r.has(audio)) seat.audio = r.i(audio, 1);
        if (r.has(video)) seat.video = r.i(video, 0);
        return m();
    }

    private static Object lock(Db db, Req r, Room room) throws Fail {
        moderator(db, r.me(), room);
        int loc = r.i("location", -1);
        if (loc < 0 || loc > 8) throw fail("麦位不存在");
        if (r.i("is_lock", 1) == 1) {
            room.lockedSeats.add(loc);
            room.seats.remove(loc);
        } else {
            room.lockedSeats.remove(loc);
        }
        return m();
    }
}
