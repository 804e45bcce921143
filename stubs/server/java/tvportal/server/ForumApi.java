// Replacement of the TV portal's backend: the forum (sections, threads, detail with replies, reply, post with pictures, my threads) and the hosts (list, carousel, topics, chats, reply, post).
package tvportal.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumApi implements Api {
    private final TvPortalServer s;
    private final List<JsonObject> sections, hosts;
    /** threads, newest first; kind f = forum thread, h = host topic, r = a host's chat room entry, c = host chat */
    private final List<JsonObject> threads;
    /** tid → replies, oldest first (a vote's comments too) */
    private final Map<String, List<JsonObject>> replies = new HashMap<>();
    /** uid → replies by others to the user's threads already seen (my threads list read) */
    private final Map<Integer, Integer> seen = new HashMap<>();

    ForumApi(TvPortalServer s) {
        this.s = s;
        JsonObject seed = s.seed("forum.json").getAsJsonObject();
        sections = Kit.objs(seed.get("sections"));
        hosts = Kit.objs(seed.get("hosts"));
        threads = Kit.objs(seed.get("threads"));
        for (JsonObject o : Kit.objs(seed.get("replies"))) replies.computeIfAbsent(Kit.str(o, "tid"), k -> new ArrayList<>()).add(o);
    }

    @Override
    public void register(Router r) {
        r.on(Kit.SHAKE + "api_get_weishequ", q -> Json.ok(List.of(Json.map("title", "微社区", "fid", "0", "program", sections))));
        r.on(Kit.SHAKE + "api_get_wb_notice_v2", this::newReplies);
        r.on(Kit.SHAKE + "api_get_weiba", q -> list(q, "f"));
        r.on(Kit.SHAKE + "api_host_liaoliao_list", q -> list(q, "c"));
        r.on(Kit.SHAKE + "api_get_mythread_v2", this::mine);
        r.on(Kit.SHAKE + "api_get_weiba_detail", this::detail);
        r.on(Kit.SHAKE + "api_host_detail", this::detail);
        r.on(Kit.SHAKE + "api_get_weiba_reply", this::reply);
        r.on(Kit.SHAKE + "api_host_reply", this::reply);
        r.on(Kit.SHAKE + "api_get_weiba_post", q -> post(q, "f"));
        r.on(Kit.SHAKE + "api_host_post", q -> post(q, "c"));
        r.on(Kit.SHAKE + "api_host_list op=pageForum", q -> Kit.page(hosts, q));
        r.on(Kit.SHAKE + "api_host_list op=threadList", this::topics);
        r.on(Kit.SHAKE + "api_host_carousel", this::carousel);
    }

    private int replyCount(JsonObject t) {
        return replies.getOrDefault(Kit.str(t, "tid"), List.of()).size();
    }

    /** a thread as the list rows read it */
    private JsonObject row(JsonObject t) {
        JsonObject o = Kit.who(s, new JsonObject(), "authorid", Kit.str(t, "uid"), "avatar");
        for (String k : new String[]{"tid", "fid", "title", "dateline"}) o.add(k, t.get(k));
        o.addProperty("newcomment", String.valueOf(replyCount(t)));
        return o;
    }

    private synchronized Object list(Req r, String kind) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : threads) if (kind.equals(Kit.str(t, "kind")) && Kit.str(t, "fid").equals(r.p("fid", ""))) l.add(row(t));
        return Kit.page(l, r);
    }

    /** replies by others to the user's threads */
    private int repliesTo(Users.User u) {
        int n = 0;
        for (JsonObject t : threads) {
            if (Kit.num(t, "uid") != u.uid) continue;
            for (JsonObject o : replies.getOrDefault(Kit.str(t, "tid"), List.of())) if (Kit.num(o, "uid") != u.uid) n++;
        }
        return n;
    }

    private synchronized Object newReplies(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        return Json.ok(Json.map("newcomment", String.valueOf(repliesTo(u) - seen.getOrDefault(u.uid, 0))));
    }

    private synchronized Object mine(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : threads) if (Kit.num(t, "uid") == u.uid) l.add(row(t));
        seen.put(u.uid, repliesTo(u));
        return Kit.page(l, r);
    }

    /** 帖子详情：q 的 tid，或页面地址的 ftid；回复分页 */
    private synchronized Object detail(Req r) {
        JsonObject t = Kit.find(threads, "tid", r.q.containsKey("tid") ? r.q.get("tid") : r.query.getOrDefault("ftid", ""));
        if (t == null) return Json.no("帖子不存在");
        JsonObject post = row(t);
        post.add("content", t.get("content"));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("imgs")) imgs.add(Json.GSON.toJsonTree(Json.map("thumb", e, "orig", e)));
        post.add("imgs", imgs);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject o : replies.getOrDefault(Kit.str(t, "tid"), List.of())) {
            JsonObject c = Kit.who(s, new JsonObject(), "authorid", Kit.str(o, "uid"), "avatar");
            c.add("content", o.get("content"));
            c.add("dateline", o.get("dateline"));
            c.addProperty("title", "回复：" + Kit.str(t, "title"));
            c.addProperty("isAdmin", 0);
            comments.add(c);
        }
        Map<String, Object> m = Kit.page(comments, r);
        m.put("comment", m.remove("data"));
        m.put("post", post);
        return m;
    }

    private synchronized Object reply(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        String tid = r.p("tid", ""), message = r.p("message", "").trim();
        if (tid.isEmpty()) return Json.no("帖子不存在");
        if (message.isEmpty()) return Json.no("回复内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("tid", tid);
        o.addProperty("uid", u.uid);
        o.addProperty("content", message);
        o.addProperty("dateline", Kit.now());
        replies.computeIfAbsent(tid, k -> new ArrayList<>()).add(o);
        s.users.rewardReply(u);
        return Json.ok("回复成功", null);
    }

    /** 发帖（最多九张图 pic0..pic8）：论坛帖或主持人聊聊 */
    private synchronized Object post(Req r, String kind) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        String title = r.p("title", "").trim();
        if (title.isEmpty()) return Json.no("标题不能为空");
        JsonObject t = new JsonObject();
        String tid = Kit.id();
        t.addProperty("tid", tid);
        t.addProperty("fid", r.p("fid", ""));
        t.addProperty("kind", kind);
        t.addProperty("title", title);
        t.addProperty("content", r.p("content", ""));
        t.addProperty("uid", u.uid);
        t.addProperty("dateline", Kit.now());
        t.add("imgs", Json.GSON.toJsonTree(Kit.pictures(r)));
        threads.add(0, t);
        return Json.ok("发布成功", tid);
    }

    /** 主持人的话题列表（聊聊入口 isforum = 1） */
    private synchronized Object topics(Req r) {
        JsonObject h = Kit.find(hosts, "fid", r.p("fid", ""));
        if (h == null) return Json.no("主持人不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : threads) {
            String kind = Kit.str(t, "kind");
            if (!Kit.str(t, "fid").equals(Kit.str(h, "fid")) || !(kind.equals("h") || kind.equals("r"))) continue;
            JsonObject o = row(t);
            o.addProperty("isforum", kind.equals("r") ? 1 : 0);
            o.add("message", t.get("content"));
            JsonArray imgs = t.getAsJsonArray("imgs");
            o.add("image_url", imgs.size() > 0 ? imgs.get(0) : h.get("image_url"));
            l.add(o);
        }
        return Kit.page(l, r);
    }

    private synchronized Object carousel(Req r) {
        JsonObject h = Kit.find(hosts, "fid", r.p("fid", ""));
        if (h == null) return Json.no("主持人不存在");
        return Json.ok(h.has("slides") ? h.get("slides") : List.of(Json.map("subject", h.get("title"), "image_url", h.get("image_url"))));
    }
}
