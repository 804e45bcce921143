// Replacement of the TV portal's backend: friends (search, request, accept, refuse, delete, list), private messages, notices of friend requests.
package tvportal.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendApi implements Api {
    private final TvPortalServer s;
    /** notices, newest first: nid, touid, authorid, content_type (user = friend request, txt), note, status (0 pending, 1 agreed, 2 refused) */
    private final List<JsonObject> notices = new ArrayList<>();
    /** messages, oldest first: fromuid, touid, message, dateline, read */
    private final List<JsonObject> messages = new ArrayList<>();
    /** uid → uids of friends */
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();

    FriendApi(TvPortalServer s) {
        this.s = s;
    }

    @Override
    public void register(Router r) {
        r.on(Kit.SHAKE + "api_search_friend_v2", this::search);
        r.on(Kit.SHAKE + "api_apply_friend", this::apply);
        r.on(Kit.SHAKE + "api_add_friend", q -> answer(q, 1));
        r.on(Kit.SHAKE + "api_refuse_friend", q -> answer(q, 2));
        r.on(Kit.SHAKE + "api_del_friend", this::delete);
        r.on(Kit.SHAKE + "api_get_myfriendlist", this::friends);
        r.on(Kit.SHAKE + "api_get_my_news", this::chat);
        r.on(Kit.SHAKE + "api_get_my_news_post", this::send);
        r.on(Kit.SHAKE + "api_get_my_notice_detail_v2", this::notices);
    }

    private Set<Integer> friends(int uid) {
        return friends.computeIfAbsent(uid, k -> new HashSet<>());
    }

    /** also read by ShowApi (likes list) */
    synchronized boolean areFriends(int a, int b) {
        return friends(a).contains(b);
    }

    private JsonObject pending(int from, int to) {
        for (JsonObject n : notices) {
            if (Kit.num(n, "authorid") == from && Kit.num(n, "touid") == to && "user".equals(Kit.str(n, "content_type")) && Kit.num(n, "status") == 0) return n;
        }
        return null;
    }

    private synchronized Object search(Req r) {
        Users.User me = Kit.user(r);
        if (me == null) return Json.no("请先登录");
        String kw = r.p("keyword", "").trim();
        if (kw.isEmpty()) return Json.no("请输入用户名或昵称");
        List<Object> l = new ArrayList<>();
        for (Users.User u : s.users.all()) {
            if (u.uid == me.uid || !(u.username.contains(kw) || u.nickname.contains(kw))) continue;
            l.add(Json.map("fuid", String.valueOf(u.uid), "username", u.username, "nickname", u.nickname, "avatar", u.avatar,
                    "is_friend", friends(me.uid).contains(u.uid) ? 1 : 0, "isSendAddFriendRequest", pending(me.uid, u.uid) == null ? 0 : 1));
        }
        return Json.ok(l);
    }

    private JsonObject notice(Users.User from, Users.User to, String type, String note) {
        JsonObject n = Kit.who(s, new JsonObject(), "authorid", String.valueOf(from.uid), "avatar");
        n.addProperty("nid", Kit.id());
        n.addProperty("touid", to.uid);
        n.addProperty("author", from.username);
        n.addProperty("type", "friend");
        n.addProperty("content_type", type);
        n.addProperty("note", from.nickname + note);
        n.addProperty("status", 0);
        n.addProperty("dateline", Kit.now());
        n.addProperty("from_link", "");
        notices.add(0, n);
        return n;
    }

    private synchronized Object apply(Req r) {
        Users.User me = Kit.user(r), to = s.users.byUid(r.p("fuid", ""));
        if (me == null) return Json.no("请先登录");
        if (to == null) return Json.no("用户不存在");
        if (to.uid == me.uid) return Json.no("不能添加自己为好友");
        if (friends(me.uid).contains(to.uid)) return Json.no("你们已经是好友了");
        if (pending(me.uid, to.uid) != null) return Json.no("已发送过好友请求，请等待对方同意");
        notice(me, to, "user", " 请求添加你为好友");
        return Json.ok("好友请求已发送", null);
    }

    /** 同意 (1) 或拒绝 (2) 好友请求：fuid = 请求者，nid = 通知 */
    private synchronized Object answer(Req r, int status) {
        Users.User me = Kit.user(r);
        if (me == null) return Json.no("请先登录");
        JsonObject n = Kit.find(notices, "nid", r.p("nid", ""));
        if (n == null || Kit.num(n, "touid") != me.uid || Kit.num(n, "status") != 0) return Json.no("好友请求不存在或已处理");
        n.addProperty("status", status);
        Users.User from = s.users.byUid(Kit.str(n, "authorid"));
        if (status == 2 || from == null) return Json.ok("已拒绝", null);
        friends(me.uid).add(from.uid);
        friends(from.uid).add(me.uid);
        notice(me, from, "txt", " 同意了你的好友请求");
        return Json.ok("已添加为好友", null);
    }

    private synchronized Object delete(Req r) {
        Users.User me = Kit.user(r), f = s.users.byUid(r.p("fuid", ""));
        if (me == null) return Json.no("请先登录");
        if (f == null || !friends(me.uid).remove(f.uid)) return Json.no("对方不是你的好友");
        friends(f.uid).remove(me.uid);
        return Json.ok("已删除好友", null);
    }

    private int unread(int from, int to) {
        int n = 0;
        for (JsonObject m : messages) if (Kit.num(m, "fromuid") == from && Kit.num(m, "touid") == to && !m.get("read").getAsBoolean()) n++;
        return n;
    }

    private synchronized Object friends(Req r) {
        Users.User me = Kit.user(r);
        if (me == null) return Json.no("请先登录");
        List<Object> l = new ArrayList<>();
        for (Users.User f : s.users.all()) {
            if (!friends(me.uid).contains(f.uid)) continue;
            String last = "";
            for (JsonObject m : messages) if (between(m, f.uid, me.uid)) last = Kit.str(m, "dateline");
            l.add(Json.map("fuid", String.valueOf(f.uid), "fusername", f.username, "nickname", f.nickname, "avatar", f.avatar,
                    "messagenum", unread(f.uid, me.uid), "dateline", last));
        }
        return Kit.page(l, r);
    }

    private static boolean between(JsonObject m, int a, int b) {
        int from = Kit.num(m, "fromuid"), to = Kit.num(m, "touid");
        return from == a && to == b || from == b && to == a;
    }

    private Map<String, Object> bean(JsonObject m) {
        Users.User u = s.users.byUid(Kit.str(m, "fromuid"));
        return Json.map("fromuid", Kit.str(m, "fromuid"), "fromusername", u == null ? "" : u.username, "avatar", u == null ? "" : u.avatar,
                "message", Kit.str(m, "message"), "dateline", Kit.str(m, "dateline"));
    }

    private synchronized Object chat(Req r) {
        Users.User me = Kit.user(r);
        if (me == null) return Json.no("请先登录");
        return conversation(me, r.i("fuid", 0), r.i("page", 1));
    }

    /** 与 f 的私信第 page 页：最新的在第 1 页，页内按时间先后；对方发来的记为已读 */
    private Map<String, Object> conversation(Users.User me, int f, int pageIndex) {
        List<Object> l = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (!between(m, f, me.uid)) continue;
            if (Kit.num(m, "touid") == me.uid) m.addProperty("read", true);
            l.add(bean(m));
        }
        Map<String, Object> page = Kit.page(l, pageIndex);
        Collections.reverse((List<?>) page.get("data"));
        return page;
    }

    /** 发私信：成功时 status 为 ""（调用方按 "" 判断），data 为发出后的第 1 页（调用方清空列表后显示它） */
    private synchronized Object send(Req r) {
        Users.User me = Kit.user(r), to = s.users.byUid(r.p("fuid", ""));
        String text = r.p("message", "").trim();
        if (me == null) return Json.st("no", "请先登录", List.of());
        if (to == null) return Json.st("no", "用户不存在", List.of());
        if (text.isEmpty()) return Json.st("no", "消息不能为空", List.of());
        JsonObject m = new JsonObject();
        m.addProperty("fromuid", me.uid);
        m.addProperty("touid", to.uid);
        m.addProperty("message", text);
        m.addProperty("dateline", Kit.now());
        m.addProperty("read", false);
        messages.add(m);
        return Json.st("", "发送成功", conversation(me, to.uid, 1).get("data"));
    }

    private synchronized Object notices(Req r) {
        Users.User me = Kit.user(r);
        if (me == null) return Json.no("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : notices) if (Kit.num(n, "touid") == me.uid) l.add(n);
        return Kit.page(l, r);
    }
}
