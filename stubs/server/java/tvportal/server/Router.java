// Replacement of the TV portal's backend: routes a request by host + path, then by selectors (id=, action=, q's op=).
package tvportal.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    /** 返回 null → 404；String → 文本；byte[] → 原样；其他 → JSON */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final Map<String, String> sel = new LinkedHashMap<>();
        Handler handler;
    }

    private final Map<String, List<Route>> routes = new HashMap<>();

    /**
     * route: "host/path" and optional selectors "key=value" separated by spaces, e.g.
     * "shake.tvportal.example/plugin.php id=portal_shake:api_get_coupons op=info".
     * A selector is compared with the URL's query value, else q's or the form's (Req.p).
     * The route whose selectors all match and are the most wins. A path ending in "*" takes every
     * path that starts with what stands before it (the longest such route is tried).
     */
    public void on(String route, Handler h) {
        String[] parts = route.trim().split(" +");
        Route r = new Route();
        for (int i = 1; i < parts.length; i++) {
            String[] kv = parts[i].split("=", 2);
            r.sel.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        r.handler = h;
        routes.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(r);
    }

    Handler find(Req req) {
        Route best = null;
        String key = req.host + req.path, star = null;
        if (!routes.containsKey(key)) {
            for (String k : routes.keySet()) {
                boolean prefix = k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1));
                if (prefix && (star == null || k.length() > star.length())) star = k;
            }
            key = star;
        }
        for (Route r : routes.getOrDefault(key, List.of())) {
            boolean all = true;
            for (Map.Entry<String, String> e : r.sel.entrySet()) {
                String v = req.query.containsKey(e.getKey()) ? req.query.get(e.getKey()) : req.p(e.getKey());
                all &= e.getValue().equals(v);
            }
            if (all && (best == null || r.sel.size() > best.sel.size())) best = r;
        }
        return best == null ? null : best.handler;
    }
}
