// Replacement of the TV portal's backend: lucky wheel (portal_plate and the older interact turntable) and scratch card (portal_gua): info, rules, draws that cost credits, my prizes.
package tvportal.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeApi implements Api {
    private static final String PLATE = "shake.tvportal.example/plugin.php id=portal_plate:portal_plate_v1 action=";
    private static final String GUA = "shake.tvportal.example/plugin.php id=portal_gua:portal_gua_v1 action=";
    private static final String TURN = "interact.tvportal.example/api/v2/turntable/";
    private static final String[] LEVELS = {"一等奖", "二等奖", "三等奖", "四等奖", "五等奖", "六等奖"};
    /** games of prize.json: plate (stock "num"), turntable (stock "count"), scratch (stock "num") */
    private final JsonObject plate, turn, gua;
    /** winners shown by the wheels, newest first */
    private final JsonArray plateWinners = new JsonArray(), turnWinners = new JsonArray();
    /** prizes per "game/uid", newest first */
    private final Map<String, List<JsonObject>> won = new HashMap<>();
    /** scratch card dealt to a user and not yet scratched: uid → draw (1..3 prize, 4 none) */
    private final Map<Integer, Integer> dealt = new HashMap<>();

    PrizeApi(TvPortalServer s) {
        JsonObject seed = s.seed("prize.json").getAsJsonObject();
        plate = seed.getAsJsonObject("plate");
        turn = seed.getAsJsonObject("turntable");
        gua = seed.getAsJsonObject("scratch");
    }

    @Override
    public void register(Router r) {
        r.on(PLATE + "info", this::plateInfo);
        r.on(PLATE + "draw", q -> draw(q, plate, "num", plateWinners, "belong"));
        r.on(PLATE + "my", q -> mine(q, plate, null));
        r.on(PLATE + "rules", this::rules);
        r.on(TURN + "rules", this::rules);
        r.on(TURN + "home", this::turnInfo);
        r.on(TURN + "draw", q -> draw(q, turn, "count", turnWinners, "prizeName"));
        r.on(TURN + "myPrizes", q -> mine(q, turn, q));
        r.on(GUA + "info", this::scratchInfo);
        r.on(GUA + "draw", this::scratchDraw);
        r.on(GUA + "my", q -> mine(q, gua, null));
    }

    private String content(JsonObject game, Users.User u) {
        return Kit.str(game, "content") + (u == null ? "" : "，您当前积分" + u.credits);
    }

    private Object rules(Req r) {
        return Json.ok(Json.map("content", plate.get("content"), "rules", plate.get("rules")));
    }

    private synchronized Object plateInfo(Req r) {
        JsonObject d = new JsonObject();
        d.add("sponsor", plate.get("sponsor"));
        d.addProperty("content", content(plate, Kit.user(r)));
        levels(d, plate);
        d.add("winners", plateWinners);
        return Json.ok(d);
    }

    /** first, second, third: {num, name} of the first three prizes */
    private static void levels(JsonObject d, JsonObject game) {
        List<JsonObject> l = Kit.objs(game.get("prizes"));
        String[] keys = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) d.add(keys[i], Json.GSON.toJsonTree(Json.map("num", Kit.str(l.get(i), "num"), "name", Kit.str(l.get(i), "name"))));
    }

    private synchronized Object turnInfo(Req r) {
        JsonObject d = new JsonObject();
        d.add("sponsor", turn.get("sponsor"));
        d.addProperty("content", content(turn, Kit.user(r)));
        d.add("prizes", turn.get("prizes"));
        d.add("winners", turnWinners);
        return Json.ok(d);
    }

    /** index of a prize picked by weight among those in stock, -1 for none */
    private static int pick(JsonObject game, String stock) {
        List<JsonObject> l = Kit.objs(game.get("prizes"));
        double[] w = new double[l.size()];
        for (int i = 0; i < w.length; i++) w[i] = Kit.num(l.get(i), stock) > 0 ? Kit.num(l.get(i), "weight") : 0;
        return Kit.pick(w, Kit.num(game, "none"));
    }

    /** the prize, its stock lowered by one; null when none is left */
    private static JsonObject take(JsonObject game, String stock, int i) {
        JsonObject p = Kit.objs(game.get("prizes")).get(i);
        int n = Kit.num(p, stock);
        if (n <= 0) return null;
        p.addProperty(stock, n - 1);
        return p;
    }

    /** 转盘抽奖：扣积分，按权重抽取有库存的奖品；data.draw = 奖品序号 (1 起)，0 = 未中奖 */
    private synchronized Object draw(Req r, JsonObject game, String stock, JsonArray winners, String prizeKey) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        if (!Kit.spend(u, Kit.num(game, "cost"))) return Json.no("积分不足，每次抽奖需要" + Kit.num(game, "cost") + "积分");
        int i = pick(game, stock);
        JsonObject p = i < 0 ? null : take(game, stock, i);
        if (p == null) return Json.ok("谢谢参与", Json.map("draw", 0));
        record(game, u, p, LEVELS[i]);
        JsonObject w = new JsonObject();
        w.addProperty("mobile", Kit.mask(u.mobile));
        w.addProperty(prizeKey, Kit.str(p, "name"));
        winners.add(w);
        while (winners.size() > 12) winners.remove(0);
        return Json.ok("恭喜您抽中" + LEVELS[i] + "：" + Kit.str(p, "name"), Json.map("draw", i + 1));
    }

    /** a won prize, with the fields of every prize list that shows it (plate, turntable, scratch) */
    private void record(JsonObject game, Users.User u, JsonObject p, String level) {
        JsonObject o = p.deepCopy();
        String sn = "P" + Kit.id();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("username", u.username);
        o.addProperty("sn", sn);
        o.addProperty("qrCode", sn);
        o.addProperty("volumeNumber", sn);
        o.addProperty("ChannelName", "taiyuan");
        o.addProperty("reward", level);
        o.addProperty("prizeName", Kit.str(p, "name"));
        o.addProperty("prizeContent", Kit.str(p, "content"));
        o.addProperty("activityName", Kit.str(game, "title"));
        o.addProperty("plate_time", Kit.now());
        o.addProperty("winningTime", Kit.now());
        o.addProperty("useStatus", "未使用");
        o.addProperty("status", "未使用");
        won.computeIfAbsent(Kit.str(game, "title") + "/" + u.uid, k -> new ArrayList<>()).add(0, o);
    }

    /** my prizes of a game; paged where the call pages (the turntable's) */
    private synchronized Object mine(Req r, JsonObject game, Req paged) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        List<JsonObject> l = won.getOrDefault(Kit.str(game, "title") + "/" + u.uid, new ArrayList<>());
        return paged == null ? Json.ok(l) : Kit.page(l, paged);
    }

    /** 刮刮乐信息：登录且积分够时发一张卡（结果此时抽定）；整个应答按应用的方式加密 */
    private synchronized Object scratchInfo(Req r) {
        Users.User u = Kit.user(r);
        JsonObject d = new JsonObject();
        levels(d, gua);
        d.addProperty("content", content(gua, u));
        Map<String, Object> m;
        if (u == null) {
            m = Json.st("no", "请先登录", d);
        } else if (u.credits < Kit.num(gua, "cost")) {
            m = Json.st("no", "积分不足，刮一次需要" + Kit.num(gua, "cost") + "积分", d);
        } else {
            int i = pick(gua, "num");
            dealt.put(u.uid, i < 0 ? 4 : i + 1);
            d.addProperty("draw", i < 0 ? 4 : i + 1);
            m = Json.ok(d);
        }
        return Req.encrypt(Json.GSON.toJson(m));
    }

    /** 刮开：扣积分，兑现发卡时抽定的结果 */
    private synchronized Object scratchDraw(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        Integer d = dealt.get(u.uid);
        if (d == null) return Json.no("请先换一张刮刮卡");
        if (!Kit.spend(u, Kit.num(gua, "cost"))) return Json.no("积分不足");
        dealt.remove(u.uid);
        JsonObject p = d < 4 ? take(gua, "num", d - 1) : null;
        if (p == null) return Json.ok("谢谢参与", Json.map("draw", 4));
        record(gua, u, p, LEVELS[d - 1]);
        return Json.ok("恭喜您刮中" + LEVELS[d - 1] + "：" + Kit.str(p, "name"), Json.map("draw", d));
    }
}
