// Replacement of the TV portal's backend: coupons (categories, lists, search, detail, exchange for credits with stock, my coupons, use by code URL).
package tvportal.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CouponApi implements Api {
    private static final String C = Kit.SHAKE + "api_get_coupons";
    private final List<JsonObject> cats, coupons;
    /** exchanged coupons, newest first; each keeps the uid that owns it */
    private final List<JsonObject> owned = new ArrayList<>();

    CouponApi(TvPortalServer s) {
        JsonObject seed = s.seed("coupons.json").getAsJsonObject();
        cats = Kit.objs(seed.get("categories"));
        coupons = Kit.objs(seed.get("coupons"));
        for (JsonObject c : coupons) c.addProperty("isok", Kit.num(c, "stock") > 0 ? "1" : "0");
    }

    @Override
    public void register(Router r) {
        r.on(C + " op=categoryList", q -> Json.ok(cats));
        r.on(C + " op=categoryPage", q -> list(q, q.p("cid", ""), ""));
        r.on(C + " op=listPage", q -> list(q, null, ""));
        r.on(C + " op=search", q -> list(q, null, q.p("keyword", "")));
        r.on(C + " op=info", q -> detail(Kit.find(coupons, "id", q.p("id", "")), "成功"));
        r.on(C + " op=couponBuy", this::buy);
        r.on(C + " op=couponList", this::mine);
        r.on(C, this::byUrl);
    }

    private synchronized Object list(Req r, String cid, String keyword) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : coupons) {
            if ((cid == null || cid.equals(Kit.str(c, "cid"))) && Kit.str(c, "name").contains(keyword)) l.add(c);
        }
        return Kit.page(l, r);
    }

    /** 详情：成功时 status 为 ""（调用方按 "" 判断） */
    private synchronized Object detail(JsonObject c, String message) {
        if (c == null) return Json.no("优惠券不存在");
        JsonObject d = c.deepCopy();
        d.add("has_count", c.get("stock"));
        return Json.st("", message, d);
    }

    /** 兑换：扣积分、减库存；调用方只认 status ""，拒绝时也答 ""，只带提示、不带 data */
    private synchronized Object buy(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return refuse("请先登录");
        JsonObject c = Kit.find(coupons, "id", r.p("id", ""));
        if (c == null) return refuse("优惠券不存在");
        int stock = Kit.num(c, "stock"), credit = Kit.num(c, "credit");
        if (stock <= 0) return refuse("已兑完");
        if (Long.parseLong(Kit.str(c, "stop_time")) * 1000 < System.currentTimeMillis()) return refuse("兑换已截止");
        if (!Kit.spend(u, credit)) return refuse("积分不足，兑换需要" + credit + "积分");
        c.addProperty("stock", String.valueOf(stock - 1));
        c.addProperty("isok", stock > 1 ? "1" : "0");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "end_time", "imgurl"}) o.add(k, c.get(k));
        String code = "C" + Kit.id();
        o.addProperty("code", code);
        o.addProperty("codeurl", "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons&code=" + code);
        o.addProperty("status", "未使用");
        o.addProperty("uid", u.uid);
        owned.add(0, o);
        return Json.st("", "兑换成功，消耗" + credit + "积分", Json.map("has_count", String.valueOf(stock - 1)));
    }

    private static Object refuse(String message) {
        return Json.st("", message, null);
    }

    private synchronized Object mine(Req r) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : owned) {
            if (Kit.num(o, "uid") != u.uid) continue;
            if ("未使用".equals(Kit.str(o, "status")) && Long.parseLong(Kit.str(o, "end_time")) * 1000 < System.currentTimeMillis()) o.addProperty("status", "已过期");
            l.add(o);
        }
        return Kit.page(l, r);
    }

    /** 页面地址：cpid=详情；code=核销该券（codeurl），答该优惠券详情 */
    private synchronized Object byUrl(Req r) {
        if (r.query.containsKey("cpid")) return detail(Kit.find(coupons, "id", r.query.get("cpid")), "成功");
        JsonObject o = Kit.find(owned, "code", r.query.getOrDefault("code", ""));
        if (o == null) return r.query.containsKey("code") ? Json.no("券码无效") : null;
        if (!"未使用".equals(Kit.str(o, "status"))) return Json.no("该券" + Kit.str(o, "status"));
        o.addProperty("status", "已使用");
        return detail(Kit.find(coupons, "id", Kit.str(o, "id")), "核销成功");
    }
}
