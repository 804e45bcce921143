// Replacement of the TV portal's backend: live channels (list, detail, ads, schedules), VOD (categories, lists,
// detail, search, view count, like, ads) and the playlists (m3u8 text) of both.
package tvportal.server;

import static tvportal.server.Json.map;
import static tvportal.server.Json.no;
import static tvportal.server.Json.ok;
import static tvportal.server.Json.st;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MediaApi implements Api {
    private static final String API2 = "api2.tvportal.example";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final TvPortalServer s;
    private final JsonObject seed;
    /** tid → views / likes, from the seed on */
    private final Map<String, Integer> views = new ConcurrentHashMap<>(), likes = new ConcurrentHashMap<>();
    /** "uid:tid" of every like */
    private final Set<String> liked = ConcurrentHashMap.newKeySet();

    MediaApi(TvPortalServer s) {
        this.s = s;
        seed = s.seed("media.json").getAsJsonObject();
        for (JsonObject v : list("vods")) {
            views.put(str(v, "tid"), v.get("views").getAsInt());
            likes.put(str(v, "tid"), v.get("agree").getAsInt());
        }
    }

    @Override
    public void register(Router r) {
        r.on(API2 + "/api/getlivelist.php", this::liveList);
        r.on(API2 + "/api/getlivedetail.php", this::liveDetail);
        r.on(API2 + "/api/getprogramlist.php", this::programmes);
        r.on(API2 + "/api/getlivead.php", q -> map("status", "ok", "message", "", "ads", news().ads(seed.getAsJsonArray("liveAds"))));
        r.on(API2 + "/api/getvodcategory.php", this::vodCategories);
        r.on(API2 + "/api/getvodlist.php", this::vodList);
        r.on(API2 + "/api/getvoddetail.php", this::vodDetail);
        r.on(API2 + "/api/getvodad.php", q -> map("status", "", "message", "", "ads", news().ads(seed.getAsJsonArray("vodAds"))));
        r.on(API2 + "/api/searchvod.php", this::search);
        r.on(API2 + "/ajaxrequest/viewcount.php", this::viewCount);
        r.on(API2 + "/ajaxrequest/agree.php", this::like);
        r.on(API2 + "/vod/*", this::file);
        r.on(API2 + "/live/*", this::file);
    }

    private NewsApi news() {
        return s.api(NewsApi.class);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** the pre-roll ad an entry's "ad" names (image ad with a countdown, or a video ad) */
    private Map<String, Object> videoAd(String key) {
        JsonObject ad = seed.getAsJsonObject(key);
        return map("i", s.image(str(ad, "i") + ".png"), "v", str(ad, "v"), "href", str(ad, "href"), "adstatus", ad.get("adstatus").getAsInt(),
                "title", str(ad, "title"), "adtype", ad.get("adtype").getAsInt(), "itime", ad.get("itime").getAsInt());
    }

    // ---- 直播

    /** a channel as the live list and detail read it (liveurl on the server itself: the player takes it as is) */
    private Map<String, Object> channel(JsonObject c, String type) {
        String tid = str(c, "tid");
        Map<String, Object> m = map("tid", tid, "title", str(c, "title"), "thumburl", s.image("live_" + tid + ".png"),
                "liveurl", s.baseUrl() + "/" + API2 + "/live/" + tid + ".m3u8", "type", type, "catid", c.get("catid").getAsInt());
        if (!type.equals("radio")) m.put("being", current());
        if (c.has("ad")) m.put("video_ad", videoAd(str(c, "ad")));
        return m;
    }

    private JsonObject findChannel(String idOrName) {
        for (String k : new String[]{"tv", "radio"}) {
            for (JsonObject c : list(k)) if (str(c, "tid").equals(idOrName) || str(c, "title").equals(idOrName)) return c;
        }
        return null;
    }

    private Object liveList(Req r) {
        List<Map<String, Object>> tv = new ArrayList<>(), recom = new ArrayList<>(), radio = new ArrayList<>();
        for (JsonObject c : list("tv")) tv.add(channel(c, "tv"));
        for (JsonObject c : list("radio")) radio.add(channel(c, "radio"));
        for (JsonObject c : list("recom")) {
            Map<String, Object> m = channel(c, "tv");
            m.put("videourl", m.get("liveurl"));
            m.put("href", "");
            recom.add(m);
        }
        return ok(map("tv", tv, "recom", recom, "radio", radio));
    }

    private Object liveDetail(Req r) {
        JsonObject c = findChannel(r.p("gid", ""));
        if (c == null) return no("频道不存在");
        Map<String, Object> m = channel(c, c.get("catid").getAsInt() == 2 ? "radio" : "tv");
        m.putAll(map("comments", news().commentCount(str(c, "tid")), "showcomment", 1, "showprogram", 1,
                "link_share", s.baseUrl() + "/" + API2 + "/live/" + str(c, "tid") + ".html", "summary", str(c, "summary"),
                "content", str(c, "summary")));
        return ok(m);
    }

    /** the programme on air now */
    private String current() {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), on = "";
        for (JsonElement e : seed.getAsJsonArray("schedule")) {
            if (e.getAsJsonArray().get(0).getAsString().compareTo(now) <= 0) on = e.getAsJsonArray().get(1).getAsString();
        }
        return on;
    }

    /** a week's schedule, yesterday to five days ahead (so days to come are always listed); being: -1 ended, 1 on air, 0 to come */
    private Object programmes(Req r) {
        if (findChannel(r.p("name", "")) == null) return no("暂无节目单");
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> week = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            LocalDate day = now.toLocalDate().plusDays(d - 1);
            List<Map<String, Object>> progs = new ArrayList<>();
            List<JsonElement> slots = Json.list(seed.getAsJsonArray("schedule"));
            for (int i = 0; i < slots.size(); i++) {
                String time = slots.get(i).getAsJsonArray().get(0).getAsString();
                LocalDateTime start = day.atTime(java.time.LocalTime.parse(time));
                LocalDateTime end = i + 1 < slots.size() ? day.atTime(java.time.LocalTime.parse(slots.get(i + 1).getAsJsonArray().get(0).getAsString()))
                        : day.plusDays(1).atStartOfDay();
                progs.add(map("showtime", time, "program", slots.get(i).getAsJsonArray().get(1).getAsString(),
                        "being", end.isBefore(now) ? -1 : start.isAfter(now) ? 0 : 1));
            }
            week.add(map("weekday", WEEK[day.getDayOfWeek().getValue() - 1], "monthday", day.format(DateTimeFormatter.ofPattern("MM月dd日")), "programlist", progs));
        }
        return ok(map("being", current(), "wprogramlist", week));
    }

    // ---- 点播

    private Map<String, Object> subCat(JsonObject c) {
        String id = str(c, "catid");
        return map("catid", id, "catname", str(c, "catname"), "thumb", s.image("cat_" + id + ".png"), "showtime", "每日更新",
                "description", str(c, "description"), "imgdata", List.of(s.image("cat_" + id + "_1.png"), s.image("cat_" + id + "_2.png")),
                "url", "", "videotype", 1, "type", 1);
    }

    private JsonObject findSub(String catid) {
        for (JsonObject c : list("vodCategories")) {
            for (JsonElement e : c.getAsJsonArray("sub")) if (str(e.getAsJsonObject(), "catid").equals(catid)) return e.getAsJsonObject();
        }
        return null;
    }

    private Object vodCategories(Req r) {
        List<Map<String, Object>> program = new ArrayList<>();
        for (JsonObject c : list("vodCategories")) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("sub")) subs.add(subCat(e.getAsJsonObject()));
            program.add(map("catid", str(c, "catid"), "catname", str(c, "catname"), "thumb", s.image("cat_" + str(c, "catid") + ".png"), "subcategory", subs));
        }
        return st("", "", map("fid", 0, "program", program));
    }

    /** VodlistBean (and what the detail and search add to it) */
    private Map<String, Object> vod(JsonObject v) {
        String tid = str(v, "tid");
        Map<String, Object> m = map("tid", tid, "catid", str(v, "catid"), "subject", str(v, "subject"), "title", str(v, "subject"),
                "summary", str(v, "summary"), "views", String.valueOf(views.get(tid)), "agreenum", String.valueOf(likes.get(tid)),
                "link_share", s.baseUrl() + "/" + API2 + "/vod/" + tid + ".html", "showcomment", 1,
                "video_info", map("i", s.image("vod_" + tid + ".png"), "v", "https://" + API2 + "/vod/" + tid + (v.has("mp4") ? ".mp4" : ".m3u8")));
        if (v.has("ad")) m.put("video_ad", videoAd(str(v, "ad")));
        return m;
    }

    private JsonObject findVod(String tid) {
        for (JsonObject v : list("vods")) if (str(v, "tid").equals(tid)) return v;
        return null;
    }

    private Object vodList(Req r) {
        JsonObject cat = findSub(r.p("catid", ""));
        if (cat == null) return no("栏目不存在");
        int page = r.i("page", 1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject v : list("vods")) if (str(v, "catid").equals(str(cat, "catid"))) all.add(vod(v));
        Map<String, Object> m = ok(map("categoryinfo", subCat(cat), "vodlist", Json.page(all, page, NewsApi.PAGE)));
        m.put("info", map("startpos", (page - 1) * NewsApi.PAGE, "limitnum", NewsApi.PAGE, "page", page, "totalnum", all.size(),
                "maxpage", (all.size() + NewsApi.PAGE - 1) / NewsApi.PAGE));
        return m;
    }

    private Object vodDetail(Req r) {
        JsonObject v = findVod(r.p("gid", ""));
        if (v == null) return no("视频不存在");
        Map<String, Object> m = vod(v);
        m.put("agreenum", likes.get(str(v, "tid")));
        m.put("comments", news().commentCount(str(v, "tid")));
        m.put("catinfo", subCat(findSub(str(v, "catid"))));
        return st("", "", m);
    }

    /** page 1 also lists the categories whose names match */
    private Object search(Req r) {
        String kw = r.p("keyword", "");
        int page = r.i("page", 1);
        List<Map<String, Object>> cats = new ArrayList<>(), vods = new ArrayList<>();
        for (JsonObject c : list("vodCategories")) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("sub")) {
                if (str(c, "catname").contains(kw) || str(e.getAsJsonObject(), "catname").contains(kw)) subs.add(subCat(e.getAsJsonObject()));
            }
            if (!kw.isEmpty() && !subs.isEmpty() && page == 1) {
                cats.add(map("type", 1, "catid", str(c, "catid"), "catname", str(c, "catname"), "subcategory", subs));
            }
        }
        for (JsonObject v : list("vods")) {
            if (kw.isEmpty() || !(str(v, "subject") + str(v, "summary")).contains(kw)) continue;
            Map<String, Object> m = vod(v);
            m.put("type", 2);
            m.put("views", views.get(str(v, "tid")));
            m.put("catname", str(findSub(str(v, "catid")), "catname"));
            vods.add(m);
        }
        return st("", "", map("vodlist", map("list", Json.page(vods, page, NewsApi.PAGE)), "catlist", cats));
    }

    /** views of a video, for tests */
    public int views(String tid) {
        return views.get(tid);
    }

    private Object viewCount(Req r) {
        String tid = r.p("gid", "");
        if (!views.containsKey(tid)) return no("视频不存在");
        views.merge(tid, 1, Integer::sum);
        return ok(null);
    }

    private Object like(Req r) {
        Users.User u = s.users.current(r);
        String tid = r.p("gid", "");
        if (u == null) return no("请先登录");
        if (!likes.containsKey(tid)) return no("视频不存在");
        if (!liked.add(u.uid + ":" + tid)) return no("您已经点过赞");
        likes.merge(tid, 1, Integer::sum);
        return ok("点赞成功", null);
    }

    /** <tid>.m3u8: the playlist with a high and a low stream; <tid>.html: the share page */
    private Object file(Req r) {
        String name = r.path.replaceAll(".*/", ""), tid = name.replaceAll("\\..*", "");
        boolean live = r.path.startsWith("/live/");
        JsonObject o = live ? findChannel(tid) : findVod(tid);
        if (o == null) return null;
        String base = s.baseUrl() + "/" + API2 + r.path.substring(0, r.path.lastIndexOf('/') + 1) + tid;
        if (name.endsWith(".html")) {
            return "<html><head><meta charset=\"utf-8\"><title>" + str(o, live ? "title" : "subject") + "</title></head><body><h1>"
                    + str(o, live ? "title" : "subject") + "</h1><p>" + str(o, "summary") + "</p></body></html>";
        }
        return "#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=524000\n" + base + "_524.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=64000\n" + base + "_64.m3u8\n";
    }
}
