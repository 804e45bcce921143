// Replacement of the TV portal's backend: helpers of the interaction, forum, show and friends areas (lists, users, draws, uploads).
package tvportal.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

final class Kit {
    /** plugin.php of the shake host; append the action */
    static final String SHAKE = "shake.tvportal.example/plugin.php id=portal_shake:";
    static final int PAGE = 10;
    static final Random RANDOM = new Random();
    private static final AtomicInteger SEQ = new AtomicInteger(5000);

    private Kit() {
    }

    /** a seed array as mutable objects */
    static List<JsonObject> objs(JsonElement a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.getAsJsonArray().forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject o : l) if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        return null;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** a fresh id (tid, nid, pid...) */
    static String id() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String seconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** an answer with a page of a list: status, message, data, info{page, perpage, num = page count, count} */
    static Map<String, Object> page(List<?> all, int page) {
        page = Math.max(1, page);
        Map<String, Object> m = Json.ok(Json.page(all, page, PAGE));
        m.put("info", Json.info(page, PAGE, Math.max(1, (all.size() + PAGE - 1) / PAGE), all.size()));
        return m;
    }

    static Map<String, Object> page(List<?> all, Req r) {
        return page(all, r.i("page", 1));
    }

    /** who sends the request, or null */
    static Users.User user(Req r) {
        return r.server.users.current(r);
    }

    /** name fields of a user (or of an unknown uid) into o: uid, username, nickname, avatar under the given keys */
    static JsonObject who(TvPortalServer s, JsonObject o, String uidKey, String uid, String avatarKey) {
        Users.User u = s.users.byUid(uid);
        o.addProperty(uidKey, uid);
        o.addProperty("username", u == null ? uid : u.username);
        o.addProperty("nickname", u == null ? uid : u.nickname);
        o.addProperty(avatarKey, u == null ? s.image("avatar.png") : u.avatar);
        return o;
    }

    /** takes credits when there are enough */
    static boolean spend(Users.User u, int credits) {
        synchronized (u) {
            if (u.credits < credits) return false;
            u.credits -= credits;
            return true;
        }
    }

    /** weighted pick: index of the chosen weight, -1 for none (weights at or below 0 never win) */
    static int pick(double[] weights, double none) {
        double total = none;
        for (double w : weights) total += Math.max(0, w);
        double x = RANDOM.nextDouble() * total;
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] > 0 && (x -= weights[i]) < 0) return i;
        }
        return -1;
    }

    /** stores an uploaded file part; its URL on this server, or null without that part */
    static String save(Req r, String field) {
        byte[] b = r.files.get(field);
        if (b == null) return null;
        String name = "u" + id() + r.fileNames.getOrDefault(field, "");
        r.server.files.put(name, b);
        return r.server.baseUrl() + "/static/" + name;
    }

    /** the images pic0..pic8 of a multipart post, stored */
    static List<String> pictures(Req r) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            String url = save(r, "pic" + i);
            if (url != null) l.add(url);
        }
        return l;
    }

    /** mobile with the middle hidden, as winner lists show it */
    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
