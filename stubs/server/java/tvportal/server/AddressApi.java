// Replacement of the TV portal's backend: delivery addresses (list, save, delete; adid = position in the list from 1).
package tvportal.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressApi implements Api {
    private static final String A = Kit.SHAKE + "api_auction_mail_addr";
    /** uid → addresses */
    private final Map<Integer, List<Object>> book = new HashMap<>();

    AddressApi(TvPortalServer s) {
    }

    @Override
    public void register(Router r) {
        r.on(A + " op=get", q -> edit(q, null));
        r.on(A + " op=addressSave", q -> edit(q, "save"));
        r.on(A + " op=delete", q -> edit(q, "delete"));
    }

    private synchronized Object edit(Req r, String op) {
        Users.User u = Kit.user(r);
        if (u == null) return Json.no("请先登录");
        List<Object> l = book.computeIfAbsent(u.uid, k -> new ArrayList<>());
        if ("save".equals(op)) {
            if (r.p("name", "").isEmpty() || r.p("mobile", "").isEmpty() || r.p("address", "").isEmpty()) return Json.no("请填写完整的收货信息");
            l.add(Json.map("name", r.p("name"), "phone", r.p("mobile"), "street", r.p("address"), "pid", r.i("pid", 0), "cid", r.i("cid", 0),
                    "mid", r.p("mid", ""), "postcode", r.p("postcode", ""), "zone", ""));
            return Json.ok("保存成功", l);
        }
        if ("delete".equals(op)) {
            int i = r.i("adid", 0);
            if (i < 1 || i > l.size()) return Json.no("地址不存在");
            l.remove(i - 1);
            return Json.ok("删除成功", l);
        }
        return Json.ok(l);
    }
}
