// Replacement of the TV portal's backend: my show (麦秀): categories, lists, detail, comments and replies, likes, posting (pictures; video from the upload host).
package tvportal.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowApi implements Api {
    private static final String M = Kit.SHAKE + "api_get_myshows";
    private final TvPortalServer s;
    private final List<JsonObject> cats, shows;
    /** tid → comments (pid, uid, message, dateline, parentid "0" or the replied comment's pid) */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** tid → likes (uid, dateline), newest first */
    private final Map<String, List<JsonObject>> likes = new HashMap<>();

    ShowApi(TvPortalServer s) {
        this.s = s;
        JsonObject seed = s.seed("shows.json").getAsJsonObject();
        cats = Kit.objs(seed.get("categories"));
        shows = Kit.objs(seed.get("shows"));
        for (JsonObject o : Kit.objs(seed.get("comments"))) comments.computeIfAbsent(Kit.str(o, "tid"), k -> new ArrayList<>()).add(o);
        for (JsonObject o : Kit.objs(seed.get("likes"))) likes.computeIfAbsent(Kit.str(o, "tid"), k -> new ArrayList<>()).add(o);
    }

    @Override
    public void register(Router r) {
        r.on(M + " op=category", this::categories);
        r.on(M + " op=videoList", this::list);
        r.on(M + " op=commentsList", this::comments);
        r.on(M + " op=likeList", this::likes);
        r.on(M + " op=postLike", this::like);
        r.on(M + " op=isLiked", this::isLiked);
        r.on(M + " op=postComment", this::comment);
        r.on(M + " op=myShowPostVideo", this::post);
        r.on(M, this::detail);
    }

    private synchronized Object categories(Req r) {
        String today = Kit.now().substring(0, 10);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cats) {
            int n = 0;
            for (JsonObject t : shows) if (Kit.str(t, "fid").equals(Kit.str(c, "fid")) && Kit.str(t, "dateline").startsWith(today)) n++;
            JsonObject o = c.deepCopy();
            o.addProperty("todayposts", n);
            l.add(o);
        }
        return Json.ok(l);
    }

    private JsonObject row(JsonObject t) {
        JsonObject o = Kit.who(s, t.deepCopy(), "uid", Kit.str(t, "uid"), "headerimg");
        o.addProperty("likecount", likes.getOrDefault(Kit.str(t, "tid"), List.of()).size());
        o.addProperty("commentcount", comments.getOrDefault(Kit.str(t, "tid"), List.of()).size());
        return o;
    }

    /** listtype 0：该分类的作品；其他值为用户 uid：该用户的作品 */
    private synchronized Object list(Req r) {
        String type = r.p("listtype", "0");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : shows) {
            if (type.equals("0") ? Kit.str(t, "fid").equals(r.p("fid", "")) : Kit.str(t, "uid").equals(type)) l.add(row(t));
        }
        return Kit.page(l, r);
    }

    /** 作品详情（页面地址 stid=） */
    private synchronized Object detail(Req r) {
        JsonObject t = Kit.find(shows, "tid", r.query.getOrDefault("stid", ""));
        if (t == null) return r.query.containsKey("stid") ? Json.no("作品不存在") : null;
        JsonObject o = row(t);
        if (!o.has("images")) o.add("images", Json.GSON.toJsonTree(Kit.str(t, "image").isEmpty() ? List.of() : List.of(Kit.str(t, "image"))));
        return Json.ok(o);
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = Kit.who(s, new JsonObject(), "uid", Kit.str(c, "uid"), "headerimg");
        for (String k : new String[]{"pid", "parentid", "message", "dateline"}) o.add(k, c.get(k));
        o.addProperty("isAdmin", 0);
        return o;
    }

    /** 评论：顶层评论分页，每条带其回复 */
    private synchronized Object comments(Req r) {
        List<JsonObject> all = comments.getOrDefault(r.p("tid", ""), List.of()), top = new ArrayList<>();
        for (JsonObject c : all) {
            if (!"0".equals(Kit.str(c, "parentid"))) continue;
            JsonObject o = comment(c);
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject x : all) if (Kit.str(x, "parentid").equals(Kit.str(c, "pid"))) reply.add(comment(x));
            o.add("reply", Json.GSON.toJsonTree(reply));
            top.add(0, o);
        }
        return Kit.page(top, r);
    }

    private synchronized Object likes(Req r) {
        Users.User me = Kit.user(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : likes.getOrDefault(r.p("tid", ""), List.of())) {
            JsonObject o = Kit.who(s, new JsonObject(), "uid", Kit.str(x, "uid"), "headerimg");
            o.add("dateline", x.get("dateline"));
            o.addProperty("is_friend", me != null && (me.uid == Kit.num(x, "uid") || s.api(FriendApi.class).areFriends(me.uid, Kit.num(x, "uid"))) ? "1" : "0");
            l.add(o);
        }
        return Kit.page(l, r);
    }

    private boolean liked(Users.User u, String tid) {
        for (JsonObject x : likes.getOrDefault(tid, List.of())) if (Kit.num(x, "uid") == u.uid) return true;
        return false;
    }

    private synchronized Object like(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        String tid = r.p("tid", "");
        if (Kit.find(shows, "tid", tid) == null) return Json.no("作品不存在");
        if (liked(u, tid)) return Json.no("您已经喜欢过了");
        JsonObject x = new JsonObject();
        x.addProperty("uid", u.uid);
        x.addProperty("dateline", Kit.now());
        likes.computeIfAbsent(tid, k -> new ArrayList<>()).add(0, x);
        return Json.ok("喜欢成功", null);
    }

    private synchronized Object isLiked(Req r) {
        Users.User u = Kit.user(r);
        return u != null && liked(u, r.p("tid", "")) ? Json.ok("已喜欢", null) : Json.no("未喜欢");
    }

    /** 评论或回复（replyto = 被回复评论的 pid） */
    private synchronized Object comment(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        String tid = r.p("tid", ""), message = r.p("message", "").trim(), to = r.p("replyto", "0");
        if (Kit.find(shows, "tid", tid) == null) return Json.no("作品不存在");
        if (message.isEmpty()) return Json.no("评论内容不能为空");
        List<JsonObject> l = comments.computeIfAbsent(tid, k -> new ArrayList<>());
        JsonObject c = new JsonObject();
        c.addProperty("pid", Kit.id());
        c.addProperty("parentid", Kit.find(l, "pid", to) == null ? "0" : to);
        c.addProperty("uid", u.uid);
        c.addProperty("message", message);
        c.addProperty("dateline", Kit.now());
        l.add(c);
        s.users.rewardReply(u);
        return Json.ok("评论成功", List.of());
    }

    /** 发布作品：图片 pic0..，视频为上传接口给的 encode_file/image；image 为第一张（封面），images 为全部 */
    private synchronized Object post(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        String title = r.p("title", "").trim();
        if (title.isEmpty()) return Json.no("标题不能为空");
        List<String> pics = Kit.pictures(r);
        if (pics.isEmpty() && !r.p("image", "").isEmpty()) pics.add(r.p("image"));
        JsonObject t = new JsonObject();
        t.addProperty("tid", Kit.id());
        t.addProperty("fid", r.p("fid", ""));
        t.addProperty("uid", String.valueOf(u.uid));
        t.addProperty("subject", title);
        t.addProperty("message", r.p("content", ""));
        t.addProperty("image", pics.isEmpty() ? "" : pics.get(0));
        t.add("images", Json.GSON.toJsonTree(pics));
        t.addProperty("video", r.p("encode_file", ""));
        t.addProperty("dateline", Kit.now());
        t.addProperty("displayorder", "0");
        shows.add(0, t);
        return Json.ok("发布成功", null);
    }
}
