// Replacement of the TV portal's backend: helpers for the JSON answers (status, message, data; pages).
package tvportal.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** k1, v1, k2, v2... in order; null values are left out */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {status, message, data} */
    public static Map<String, Object> st(String status, String message, Object data) {
        return map("status", status, "message", message, "data", data);
    }

    public static Map<String, Object> ok(Object data) {
        return st("ok", "成功", data);
    }

    public static Map<String, Object> ok(String message, Object data) {
        return st("ok", message, data);
    }

    public static Map<String, Object> no(String message) {
        return st("no", message, null);
    }

    /** page (1-based) of a list */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    /** info{page, perpage, num, count} as the list screens read it (num = items on this page) */
    public static Map<String, Object> info(int page, int perpage, int num, int count) {
        return map("page", page, "perpage", perpage, "num", num, "count", count);
    }
}
