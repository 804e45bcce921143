// Replacement of the TV portal's backend: shake for credits (shake.php), live shake by code, shake for prizes (ad tasks), my shake prizes.
package tvportal.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeApi implements Api {
    private static final String HD = "shake.tvportal.example/hd/api.php/";
    private final JsonObject seed, gg;
    private final List<JsonObject> live, tasks;
    /** shakes used: "score/uid/day" or "uid/task" → count */
    private final Map<String, Integer> used = new HashMap<>();
    /** won prizes: "uid/0" (live shake) or "uid/1" (shake for prizes) → newest first */
    private final Map<String, List<JsonObject>> won = new HashMap<>();

    ShakeApi(TvPortalServer s) {
        seed = s.seed("shake.json").getAsJsonObject();
        gg = seed.getAsJsonObject("gg");
        live = Kit.objs(seed.get("live"));
        tasks = Kit.objs(gg.get("list"));
    }

    @Override
    public void register(Router r) {
        r.on("shake-api.tvportal.example/shake.php", this::score);
        r.on(Kit.SHAKE + "api_get_adsfig", q -> Json.ok(seed.get("ad")));
        r.on(HD + "shake/checkout", q -> checkout(q.p("cipher", "")));
        r.on(HD + "shake", q -> shake(q, "0"));
        r.on(HD + "shakegg", q -> shake(q, "1"));
        r.on(HD + "shakegg/checkout", this::adTasks);
        r.on(HD + "shakegg/getprize", this::taskPrizes);
        r.on(HD + "shake/myprize", q -> mine(q, "0"));
        r.on(HD + "shakegg/myprize", q -> mine(q, "1"));
    }

    /** 摇积分：每次随机加 0..max 积分，每天限 limit 次 */
    private synchronized Object score(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        JsonObject c = seed.getAsJsonObject("score");
        String key = "score/" + u.uid + "/" + LocalDate.now();
        int n = used.getOrDefault(key, 0);
        if (n >= Kit.num(c, "limit")) return Json.no("今天的摇一摇次数已用完，明天再来吧");
        used.put(key, n + 1);
        int add = Kit.RANDOM.nextInt(Kit.num(c, "max") + 1);
        synchronized (u) {
            u.credits += add;
        }
        Map<String, Object> m = Json.ok("摇得" + add + "积分", null);
        m.put("uid", String.valueOf(u.uid));
        m.put("add_score", add);
        m.put("total_score", u.credits);
        return m;
    }

    private synchronized Object checkout(String cipher) {
        JsonObject t = Kit.find(live, "cipher", cipher);
        return t == null ? Json.no("口令错误，请核对后重新输入") : Json.ok(t);
    }

    /** 摇一次：现场摇按口令找活动，摇大奖取还有次数的第一个任务；奖品按概率抽取，库存为 0 的不中 */
    private synchronized Object shake(Req r, String type) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        JsonObject t = null;
        if (type.equals("0")) {
            t = Kit.find(live, "cipher", r.p("cipher", ""));
            if (t == null) return Json.no("口令错误，请核对后重新输入");
            if (left(u, t) <= 0) return Json.no("本轮摇奖次数已用完");
        } else {
            for (JsonObject o : tasks) if (t == null && left(u, o) > 0) t = o;
            if (t == null) return Json.no("摇奖次数已用完，请等待下一轮活动");
        }
        used.merge(u.uid + "/" + Kit.str(t, "task_name"), 1, Integer::sum);
        List<JsonObject> prizes = Kit.objs(t.get("prize_list"));
        double[] w = new double[prizes.size()];
        double none = 1;
        for (int i = 0; i < w.length; i++) {
            double p = Double.parseDouble(Kit.str(prizes.get(i), "probability"));
            none -= p;
            w[i] = Kit.num(prizes.get(i), "num") > 0 ? p : 0;
        }
        int i = Kit.pick(w, Math.max(0, none));
        if (i < 0) return Json.ok("很遗憾，没有摇中，还有" + left(u, t) + "次机会", null);
        JsonObject p = prizes.get(i);
        p.addProperty("num", Kit.num(p, "num") - 1);
        JsonObject rec = new JsonObject();
        for (String k : new String[]{"level", "prize_name", "img"}) rec.add(k, p.get(k));
        rec.add("task_name", t.get("task_name"));
        rec.add("delivery_status", p.get("delivery_type"));
        rec.addProperty("get_status", "0");
        rec.addProperty("get_txt", "未领取");
        rec.addProperty("create_time", Kit.now());
        rec.addProperty("code", "SK" + Kit.id());
        won.computeIfAbsent(u.uid + "/" + type, k -> new ArrayList<>()).add(0, rec);
        return Json.ok("恭喜您摇中" + Kit.str(p, "level") + "：" + Kit.str(p, "prize_name"), null);
    }

    private int left(Users.User u, JsonObject task) {
        return Kit.num(task, "shake_times") - used.getOrDefault(u.uid + "/" + Kit.str(task, "task_name"), 0);
    }

    private synchronized Object adTasks(Req r) {
        Users.User u = Kit.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"task_id", "task_name", "task_img", "start_time", "finish_time"}) o.add(k, t.get(k));
            o.addProperty("status", u != null && left(u, t) <= 0 ? "已摇完" : "进行中");
            list.add(o);
        }
        return Json.ok(Json.map("task_name", gg.get("task_name"), "task_img", gg.get("task_img"), "list", list));
    }

    private synchronized Object taskPrizes(Req r) {
        JsonObject t = Kit.find(tasks, "task_id", r.p("tid", ""));
        return t == null ? Json.no("活动不存在") : Json.ok(Json.map("task_name", t.get("task_name"), "prize_list", t.get("prize_list")));
    }

    private synchronized Object mine(Req r, String type) {
        Users.User u = Kit.user(r);
        return u == null ? Json.no("请先登录") : Kit.page(won.getOrDefault(u.uid + "/" + type, new ArrayList<>()), r);
    }
}
