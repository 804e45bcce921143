// Replacement of the TV portal's backend: tip-offs (报料: post with text, pictures, video, audio; my list; detail; the public list) and the video upload host.
package tvportal.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UgcApi implements Api {
    private final TvPortalServer s;
    private final List<JsonObject> published;
    /** users' tip-offs, newest first */
    private final List<JsonObject> posts = new ArrayList<>();

    UgcApi(TvPortalServer s) {
        this.s = s;
        published = Kit.objs(s.seed("ugc.json").getAsJsonObject().get("list"));
    }

    @Override
    public void register(Router r) {
        r.on("uploads.tvportal.example/video/api_video.php", this::video);
        r.on("api2.tvportal.example/v1/getcontentlist.php", q -> Kit.page(published, q));
        r.on(Kit.SHAKE + "api_get_baoliao_post", this::post);
        r.on(Kit.SHAKE + "api_get_baoliao_my", this::mine);
        r.on(Kit.SHAKE + "api_get_baoliao_detail", this::detail);
    }

    /** 视频上传（报料、麦秀共用）：存下文件，答其地址与封面 */
    private Object video(Req r) {
        if (Kit.user(r) == null) return Json.no("请先登录");
        String url = Kit.save(r, "video");
        if (url == null) return Json.no("请选择要上传的视频");
        return Json.ok("上传成功", Json.map("encode_file", url, "image", s.image("thumb" + Kit.id() + ".png"), "duration", "0"));
    }

    private synchronized Object post(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        String content = r.p("content", "").trim(), record = Kit.save(r, "record");
        List<String> pics = Kit.pictures(r);
        if (content.isEmpty() && pics.isEmpty() && record == null && r.p("encode_file", "").isEmpty()) return Json.no("请填写报料内容");
        JsonObject t = new JsonObject();
        t.addProperty("tid", Kit.id());
        t.addProperty("fid", "0");
        t.addProperty("uid", u.uid);
        t.addProperty("title", content.isEmpty() ? "报料" : content.substring(0, Math.min(20, content.length())));
        t.addProperty("content", content);
        t.addProperty("dateline", Kit.now());
        t.addProperty("record", record == null ? 0 : 1);
        t.addProperty("recordurl", record);
        t.addProperty("videoaddr", r.p("encode_file", ""));
        t.addProperty("videothumb", r.p("image", ""));
        JsonArray image = new JsonArray();
        for (String p : pics) image.add(Json.GSON.toJsonTree(Json.map("url", p)));
        t.add("image", image);
        posts.add(0, t);
        return Json.ok("报料成功，感谢您的参与", null);
    }

    private synchronized Object mine(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : posts) {
            if (Kit.num(t, "uid") != u.uid) continue;
            JsonObject o = Kit.who(s, new JsonObject(), "uid", Kit.str(t, "uid"), "avatar");
            for (String k : new String[]{"tid", "fid", "title", "dateline"}) o.add(k, t.get(k));
            l.add(o);
        }
        return Kit.page(l, r);
    }

    private synchronized Object detail(Req r) {
        JsonObject t = Kit.find(posts, "tid", r.p("tid", ""));
        if (t == null) return Json.no("报料不存在");
        Map<String, Object> m = Json.ok(null);
        m.put("post", t);
        return m;
    }
}
