// Replacement of the TV portal's backend: delivery addresses (list, save new or by mid, delete; adid = the address's mid).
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
            String mid = r.p("mid", "");
            Object a = Json.map("name", r.p("name"), "phone", r.p("mobile"), "street", r.p("address"), "pid", r.i("pid", 0), "cid", r.i("cid", 0),
                    "mid", mid.isEmpty() ? Kit.id() : mid, "postcode", r.p("postcode", ""), "zone", r.p("zone", ""));
            int i = indexOf(l, mid);
            if (i < 0) l.add(a);
            else l.set(i, a);
            return Json.ok("保存成功", l);
        }
        if ("delete".equals(op)) {
            int i = indexOf(l, r.p("adid", ""));
            if (i < 0) return Json.no("地址不存在");
            l.remove(i);
            return Json.ok("删除成功", l);
        }
        return Json.ok(l);
    }

    private static int indexOf(List<Object> l, String mid) {
        for (int i = 0; i < l.size(); i++) if (((Map<?, ?>) l.get(i)).get("mid").equals(mid)) return i;
        return -1;
    }
}
