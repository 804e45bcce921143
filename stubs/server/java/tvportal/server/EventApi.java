// Replacement of the TV portal's backend: activities (list, detail by id or by page URL, join once per user, more-info page) and notices (公告) with their pages; the about page (api_get_about_by_flag, as the app's two about screens address it).
package tvportal.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventApi implements Api {
    private final List<JsonObject> acts, notices;
    /** activity Id → uids joined */
    private final Map<String, Set<Integer>> joined = new HashMap<>();

    EventApi(TvPortalServer s) {
        JsonObject seed = s.seed("events.json").getAsJsonObject();
        acts = Kit.objs(seed.get("activities"));
        notices = Kit.objs(seed.get("notices"));
        for (JsonObject n : notices) n.addProperty("link_content", s.baseUrl() + "/shake.tvportal.example/gonggao.html?tid=" + Kit.str(n, "tid"));
    }

    @Override
    public void register(Router r) {
        r.on(Kit.SHAKE + "api_get_activitylist", q -> Json.ok(acts));
        r.on(Kit.SHAKE + "api_get_activityinfo", this::detail);
        r.on(Kit.SHAKE + "api_get_activity", this::join);
        r.on(Kit.SHAKE + "api_get_gonggao", q -> Kit.page(notices, q));
        r.on("shake.tvportal.example/gonggao.html", this::notice);
        r.on("shake.tvportal.example/activity.html", this::page);
        Router.Handler about = q -> html("关于", "新闻、直播、点播与互动，尽在掌中。");
        r.on("shake.example/plugin.php id=cutv_shake:api_get_about_by_flag", about);
        r.on("yao.portal.example/plugin.php id=shake_plugin:api_get_about_by_flag", about);
    }

    /** 活动详情：q 的 id，或页面地址的 aid */
    private synchronized Object detail(Req r) {
        JsonObject a = Kit.find(acts, "Id", r.q.containsKey("id") ? r.q.get("id") : r.query.getOrDefault("aid", ""));
        if (a == null) return Json.no("活动不存在");
        a.addProperty("readnum", Kit.num(a, "readnum") + 1);
        JsonObject d = a.deepCopy();
        d.addProperty("PeopleNum", String.valueOf(Kit.num(a, "PeopleNum") + joined.getOrDefault(Kit.str(a, "Id"), Set.of()).size()));
        return Json.ok(d);
    }

    private synchronized Object join(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        JsonObject a = Kit.find(acts, "Id", r.p("eid", ""));
        if (a == null) return Json.no("活动不存在");
        if (!"1".equals(Kit.str(a, "Status"))) return Json.no("活动已结束");
        Set<Integer> s = joined.computeIfAbsent(Kit.str(a, "Id"), k -> new HashSet<>());
        if (!s.add(u.uid)) return Json.no("您已经报名过了");
        return Json.ok("报名成功", String.valueOf(Kit.num(a, "PeopleNum") + s.size()));
    }

    private Object notice(Req r) {
        JsonObject n = Kit.find(notices, "tid", r.query.getOrDefault("tid", ""));
        return n == null ? null : html(Kit.str(n, "title"), Kit.str(n, "content"));
    }

    /** 活动简介页（messageurl） */
    private Object page(Req r) {
        JsonObject a = Kit.find(acts, "Id", r.query.getOrDefault("aid", ""));
        return a == null ? null : html(Kit.str(a, "Subject"), Kit.str(a, "message"));
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }
}
