// Replacement of the TV portal's backend: stand-in for the game-coin billing (the shop page, orders, pay notify). It answers unpaid; only a test's server.api(PayApi.class).setPaid(orderId) makes an order paid.
package tvportal.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayApi implements Api {
    /** cgc_order_id → the order's fields */
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    /** orders a test has set paid */
    private final Set<String> paid = new HashSet<>();

    /** the shop page of the fourth tab (its JS calls the app's bridge jsObj) */
    private final String shop;

    PayApi(TvPortalServer s) {
        shop = s.text("shop.html");
    }

    /** a test's own call: the order (cgc_order_id) counts as paid from now on */
    public synchronized void setPaid(String orderId) {
        paid.add(orderId);
    }

    @Override
    public void register(Router r) {
        r.on("api3.tvportal.example/gamecoins", this::order);
        r.on("api3.tvportal.example/notifyBack", this::notify);
        r.on("service.example/ad.php", q -> shop);
    }

    /** 下单：微信答预支付字段，支付宝答订单串（原样交给支付宝），积分支付按订单是否已付 */
    private synchronized Object order(Req r) {
        String id = r.p("cgc_order_id", ""), type = r.p("pay_type", "");
        if (id.isEmpty()) return Json.no("订单号为空");
        orders.put(id, new HashMap<>(r.form));
        switch (type) {
            case "wxpay":
                return Json.map("status", "ok", "appid", "wx_tvportal", "partnerid", "1900000001", "prepayid", "wx" + id,
                        "noncestr", Kit.id(), "timestamp", System.currentTimeMillis() / 1000, "package", "Sign=WXPay", "sign", Integer.toHexString(id.hashCode()));
            case "alipay":
                return "out_trade_no=" + id + "&total_fee=" + r.p("fee", "0") + "&subject=" + r.p("subject", "");
            case "credit":
                return paid.contains(id) ? Json.ok("支付成功", null) : Json.no("订单未支付");
            default:
                return Json.no("不支持的支付方式");
        }
    }

    private synchronized Object notify(Req r) {
        String id = r.p("cgc_order_id", "");
        if (!orders.containsKey(id)) return Json.map("status", 0, "msg", "订单不存在");
        return paid.contains(id) ? Json.map("status", 1, "msg", "支付成功") : Json.map("status", 0, "msg", "订单未支付");
    }
}
