// Replacement of the TV portal's backend: votes (list, the vote web page with one ballot per user, the vote detail with its HTML).
package tvportal.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteApi implements Api {
    private final List<JsonObject> votes;
    /** "tid/username" → option voted */
    private final Map<String, Integer> ballots = new HashMap<>();

    VoteApi(TvPortalServer s) {
        votes = Kit.objs(s.seed("votes.json").getAsJsonObject().get("votes"));
        for (JsonObject v : votes) v.addProperty("link_content", s.baseUrl() + "/shake.tvportal.example/vote.html?tid=" + Kit.str(v, "tid"));
    }

    @Override
    public void register(Router r) {
        r.on(Kit.SHAKE + "api_get_vote", q -> Kit.page(votes, q));
        r.on("shake.tvportal.example/vote.html", this::page);
        r.on("shake.tvportal.example/plugin.php id=portal_vote:detail", this::detail);
    }

    /** 投票页：q 带用户名（"+" 记作 "_cutv_"）；opt=n 投第 n 项，每人每题一次 */
    private synchronized Object page(Req r) {
        JsonObject v = Kit.find(votes, "tid", r.query.getOrDefault("tid", ""));
        if (v == null) return null;
        Users.User u = Kit.user(r);
        String note = u == null ? "登录后才能投票" : "";
        int opt = r.i("opt", -1);
        if (u != null && opt >= 0 && opt < v.getAsJsonArray("options").size()) {
            note = ballots.putIfAbsent(Kit.str(v, "tid") + "/" + u.username, opt) == null ? "投票成功" : "您已经投过票了";
        }
        return html(v, note, r.query.get("q"));
    }

    private synchronized Object detail(Req r) {
        JsonObject v = Kit.find(votes, "tid", r.query.getOrDefault("tid", ""));
        if (v == null) return Json.no("投票不存在");
        return Json.ok(Json.map("tid", v.get("tid"), "fid", v.get("fid"), "html", html(v, "", null)));
    }

    private String html(JsonObject v, String note, String q) {
        String tid = Kit.str(v, "tid");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(Kit.str(v, "title")).append("</title></head><body><h3>").append(Kit.str(v, "title"))
                .append("</h3><p>").append(note).append("</p><ol>");
        int i = 0;
        for (JsonElement o : v.getAsJsonArray("options")) {
            int n = 0;
            for (Map.Entry<String, Integer> e : ballots.entrySet()) if (e.getKey().startsWith(tid + "/") && e.getValue() == i) n++;
            b.append("<li><a href=\"?tid=").append(tid).append("&opt=").append(i)
                    .append(q == null ? "" : "&q=" + URLEncoder.encode(q, StandardCharsets.UTF_8)).append("\">")
                    .append(o.getAsString()).append("</a> ").append(n).append("票</li>");
            i++;
        }
        return b.append("</ol></body></html>").toString();
    }
}
