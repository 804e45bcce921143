// Replacement of the TV portal's backend: news (categories, list pages, search, article pages, galleries,
// topics), comments (hot/latest, send, like, replies to me), favourites, launch and comment ads.
package tvportal.server;

import static tvportal.server.Json.map;
import static tvportal.server.Json.no;
import static tvportal.server.Json.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NewsApi implements Api {
    private static final String API2 = "api2.tvportal.example";
    /** ScreenSize.PAGE_SIZE: a shorter page ends the list */
    static final int PAGE = 10;

    static class Comment {
        int id, agree;
        String gid, content, date, address;
        Users.User user;
        final Set<Integer> agreed = ConcurrentHashMap.newKeySet();
        final List<Comment> replys = new ArrayList<>();
    }

    private final TvPortalServer s;
    private final JsonObject seed;
    private final List<Comment> comments = new ArrayList<>();
    /** uid → favourite tids, in the order added */
    private final Map<Integer, Set<String>> favourites = new ConcurrentHashMap<>();
    /** uid → ids of the replies to my comments that "my messages" has listed */
    private final Map<Integer, Set<Integer>> seenReplies = new ConcurrentHashMap<>();
    private int nextId = 1;

    NewsApi(TvPortalServer s) {
        this.s = s;
        seed = s.seed("news.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = comment(o, o.get("gid").getAsString(), s.users.byMobile(o.get("mobile").getAsString()));
            if (o.has("replys")) {
                for (JsonElement r : o.getAsJsonArray("replys")) {
                    c.replys.add(comment(r.getAsJsonObject(), c.gid, s.users.byMobile(r.getAsJsonObject().get("mobile").getAsString())));
                }
            }
            comments.add(c);
        }
    }

    private synchronized Comment comment(JsonObject o, String gid, Users.User u) {
        Comment c = new Comment();
        c.id = nextId++;
        c.gid = gid;
        c.user = u;
        c.content = o.get("content").getAsString();
        c.date = o.has("date") ? o.get("date").getAsString() : now();
        c.address = o.has("address") ? o.get("address").getAsString() : "";
        c.agree = o.has("agree") ? o.get("agree").getAsInt() : 0;
        return c;
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    @Override
    public void register(Router r) {
        r.on(API2 + "/api/getnewscategory.php", q -> ok(seed.get("categories")));
        r.on(API2 + "/api/getnewslist.php", this::newsList);
        r.on(API2 + "/api/searchnews.php", this::search);
        r.on(API2 + "/api/getspecial.php", this::special);
        r.on(API2 + "/api/getnewsimages.php", this::gallery);
        r.on(API2 + "/content/*", this::page);
        r.on(API2 + "/api/getcommentlist.php", this::commentList);
        r.on(API2 + "/ajaxrequest/agreecomment.php", this::agree);
        r.on(API2 + "/ajaxrequest/addcomment.php", this::send);
        r.on(API2 + "/api/getcommentad.php", q -> map("status", "ok", "message", "", "ads", ads(seed.getAsJsonArray("commentAds"))));
        r.on("ums3.tvportal.example/comment/commentList/*", this::commentList3);
        r.on("ums3.tvportal.example/comment/userReply", this::myReplies);
        r.on("api3.tvportal.example/collection/collect", this::collect);
        r.on("api3.tvportal.example/collection/users", this::favouriteList);
        r.on("api3.tvportal.example/collection/delNew", this::uncollect);
        r.on("shake.tvportal.example/plugin.php id=portal_shake:api_get_front_in_ad", q -> {
            JsonObject ad = seed.getAsJsonObject("launchAd");
            return map("status", "ok", "message", "", "ad", map("duration", ad.get("duration").getAsInt(),
                    "image", s.image(ad.get("image").getAsString() + ".png"), "adlink", ad.get("adlink").getAsString()));
        });
    }

    /** [{img, adlink, title}] with image names made URLs (also the VOD/live ads) */
    List<Map<String, Object>> ads(Iterable<JsonElement> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("img", s.image(o.get("img").getAsString() + ".png"), "adlink", o.get("adlink").getAsString(), "title", o.get("title").getAsString()));
        }
        return out;
    }

    // ---- 新闻

    private List<JsonObject> articles() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("articles")) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject article(String tid) {
        for (JsonObject a : articles()) if (a.get("tid").getAsString().equals(tid)) return a;
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    /** the article page (loaded by the web view: a URL on the server itself); a video article links its video */
    private String pageUrl(String tid) {
        return s.baseUrl() + "/" + API2 + "/content/" + tid + ".html";
    }

    /** NewsData as the lists read it */
    Map<String, Object> item(JsonObject a) {
        String tid = str(a, "tid");
        int imgnum = Math.max(1, num(a, "imgnum"));
        List<String> imglist = new ArrayList<>();
        for (int i = 1; i <= imgnum; i++) imglist.add(s.image(tid + "_" + i + ".png"));
        Map<String, Object> m = map("newstype", num(a, "newstype"), "tid", tid, "catid", str(a, "catid"), "title", str(a, "title"),
                "desc", str(a, "desc"), "date", str(a, "date"), "linktype", "0", "clickcount", num(a, "clickcount"),
                "commentcount", commentCount(tid), "showcomment", "1", "ishotnews", num(a, "hot"), "img", s.image(tid + ".png"),
                "imgnum", imgnum, "imglist", imglist, "isvideo", 0, "link_content", pageUrl(tid), "link_share", pageUrl(tid));
        if (a.has("gallery")) {
            m.put("link_imglist", "https://" + API2 + "/api/getnewsimages.php?gid=" + tid);
            m.put("imgdata", images(tid, a.getAsJsonArray("gallery")));
        }
        return m;
    }

    private List<Map<String, Object>> images(String tid, Iterable<JsonElement> texts) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (JsonElement t : texts) out.add(map("image", s.image(tid + "_g" + ++i + ".png"), "text", t.getAsString()));
        return out;
    }

    private Object newsList(Req r) {
        String cat = r.p("catid", "");
        int page = r.i("page", 1);
        List<Map<String, Object>> news = new ArrayList<>(), hot = new ArrayList<>();
        for (JsonObject a : articles()) {
            if (!str(a, "catid").equals(cat)) continue;
            news.add(item(a));
            if (num(a, "hot") == 1) hot.add(item(a));
        }
        return map("status", "ok", "message", "", "news", Json.page(news, page, PAGE), "recommend_news", page == 1 ? hot : List.of());
    }

    private Object search(Req r) {
        String kw = r.p("keyword", "");
        int page = r.i("page", 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonObject a : articles()) {
            if (kw.isEmpty() || !(str(a, "title") + str(a, "desc")).contains(kw)) continue;
            Map<String, Object> m = item(a);
            m.put("summary", str(a, "desc"));
            m.put("catName", catName(str(a, "catid")));
            found.add(m);
        }
        return ok(map("pageinfo", pageinfo(page, found.size()), "list", Json.page(found, page, PAGE)));
    }

    private String catName(String catid) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "catid").equals(catid)) return str(e.getAsJsonObject(), "catname");
        }
        return "";
    }

    private static Map<String, Object> pageinfo(int page, int total) {
        return map("pagesize", PAGE, "page", page, "pagenum", (total + PAGE - 1) / PAGE, "total", String.valueOf(total));
    }

    private Object special(Req r) {
        JsonObject a = article(r.p("gid", ""));
        if (a == null || !a.has("sections")) return no("专题不存在");
        Map<String, Object> sp = item(a);
        sp.put("summary", str(a, "desc"));
        sp.put("imgdata", images(str(a, "tid"), a.getAsJsonArray("banners")));
        List<Map<String, Object>> sections = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement t : sec.getAsJsonArray("tids")) {
                JsonObject x = article(t.getAsString());
                if (x != null) list.add(item(x));
            }
            sections.add(map("catname", str(sec, "catname"), "catid", str(sec, "catid"), "list", list));
        }
        sp.put("sections", sections);
        return map("status", "ok", "message", "", "special", sp);
    }

    private Object gallery(Req r) {
        JsonObject a = article(r.p("gid", ""));
        if (a == null || !a.has("gallery")) return no("图集不存在");
        return map("status", "ok", "message", "", "title", str(a, "title"), "imgdata", images(str(a, "tid"), a.getAsJsonArray("gallery")));
    }

    private Object page(Req r) {
        JsonObject a = article(r.path.replaceAll(".*/", "").replace(".html", ""));
        if (a == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body><h1>" + str(a, "title")
                + "</h1><p>" + str(a, "date") + "</p><p>" + str(a, "desc") + "</p><img src=\"" + s.image(str(a, "tid") + ".png")
                + "\">" + (a.has("video") ? "<p><a href=\"" + str(a, "video") + "\">播放视频</a></p>" : "") + "</body></html>";
    }

    // ---- 评论

    synchronized int commentCount(String gid) {
        int n = 0;
        for (Comment c : comments) if (c.gid.equals(gid)) n++;
        return n;
    }

    /** top-level comments of an article or video, newest first */
    private synchronized List<Comment> of(String gid) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.gid.equals(gid)) l.add(0, c);
        return l;
    }

    private Map<String, Object> json(Comment c, Users.User me) {
        List<Map<String, Object>> replys = new ArrayList<>();
        for (Comment rp : c.replys) replys.add(json(rp, me));
        return map("type", 0, "id", String.valueOf(c.id), "user", s.users.json(c.user), "address", c.address, "content", c.content,
                "date", c.date, "newsId", c.gid, "agreenum", c.agree, "isAgree", me != null && c.agreed.contains(me.uid) ? 1 : 0,
                "replynum", String.valueOf(c.replys.size()), "replys", replys);
    }

    /** count=1: the hot comments (most liked); else a page of the latest */
    private Object commentList(Req r) {
        List<Comment> l = of(r.p("gid", ""));
        int page = r.i("page", 1);
        if (r.i("count", 0) == 1) {
            l.removeIf(c -> c.agree == 0);
            l.sort(Comparator.comparingInt((Comment c) -> c.agree).reversed());
            l = Json.page(l, 1, 3);
        }
        return comments(r, l, page);
    }

    private Object commentList3(Req r) {
        return comments(r, of(r.path.replaceAll(".*/", "")), r.i("page", 1));
    }

    private Object comments(Req r, List<Comment> all, int page) {
        Users.User me = s.users.current(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : Json.page(all, page, PAGE)) out.add(json(c, me));
        return map("status", "ok", "message", "", "pageinfo", pageinfo(page, all.size()), "comments", out);
    }

    private synchronized Comment find(String id) {
        for (Comment c : comments) {
            if (String.valueOf(c.id).equals(id)) return c;
            for (Comment rp : c.replys) if (String.valueOf(rp.id).equals(id)) return rp;
        }
        return null;
    }

    private Object agree(Req r) {
        Users.User u = s.users.current(r);
        Comment c = find(r.p("id", ""));
        if (u == null) return no("请先登录");
        if (c == null) return no("评论不存在");
        if (!c.agreed.add(u.uid)) return no("您已经赞过了");
        synchronized (c) {
            c.agree++;
        }
        return ok("点赞成功", null);
    }

    private Object send(Req r) {
        Users.User u = s.users.current(r);
        if (u == null) return no("请先登录");
        if (r.p("content", "").trim().isEmpty()) return no("评论内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("content", r.p("content"));
        o.addProperty("address", r.p("location", ""));
        Comment c = comment(o, r.p("gid", ""), u);
        synchronized (this) {
            comments.add(c);
        }
        return map("status", "ok", "message", "评论成功", "user", s.users.json(u), "commentid", c.id);
    }

    /** replies to my comments that "my messages" has not listed yet (the user info's unreadMsgCount) */
    synchronized int unreadReplies(Users.User me) {
        Set<Integer> seen = seenReplies.getOrDefault(me.uid, Set.of());
        int n = 0;
        for (Comment c : comments) {
            if (c.user != me) continue;
            for (Comment rp : c.replys) if (!seen.contains(rp.id)) n++;
        }
        return n;
    }

    /** replies that others wrote to my comments */
    private Object myReplies(Req r) {
        Users.User me = s.users.current(r);
        if (me == null) return no("请先登录");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            for (Comment c : comments) {
                if (c.user != me) continue;
                JsonObject a = article(c.gid);
                Map<String, Object> mine = map("id", c.id, "Title", a == null ? "" : str(a, "title"), "address", c.address,
                        "date", c.date, "agreenum", c.agree, "replynum", c.replys.size(), "user", s.users.json(c.user),
                        "content", c.content, "link_content", pageUrl(c.gid), "newsId", c.gid);
                for (Comment rp : c.replys) {
                    out.add(0, map("id", rp.id, "newsId", c.gid, "date", rp.date, "content", rp.content, "comments", mine));
                    seenReplies.computeIfAbsent(me.uid, k -> ConcurrentHashMap.newKeySet()).add(rp.id);
                }
            }
        }
        return map("status", "ok", "message", "", "replys", Json.page(out, r.i("page", 1), PAGE));
    }

    // ---- 收藏

    private Set<String> favourites(Users.User u) {
        return favourites.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
    }

    private Object collect(Req r) {
        Users.User u = s.users.current(r);
        if (u == null) return no("请先登录");
        if (article(r.p("nid", "")) == null) return no("内容不存在");
        synchronized (this) {
            return favourites(u).add(r.p("nid")) ? ok("收藏成功", null) : no("已经收藏过了");
        }
    }

    private Object favouriteList(Req r) {
        Users.User u = s.users.current(r);
        if (u == null) return no("请先登录");
        List<Map<String, Object>> news = new ArrayList<>();
        synchronized (this) {
            for (String tid : favourites(u)) news.add(0, item(article(tid)));
        }
        return map("status", "ok", "message", "", "news", Json.page(news, r.i("page", 1), PAGE));
    }

    private Object uncollect(Req r) {
        Users.User u = s.users.current(r);
        if (u == null) return no("请先登录");
        synchronized (this) {
            return favourites(u).remove(r.p("nid", "")) ? ok("已取消收藏", null) : no("未收藏该内容");
        }
    }
}
