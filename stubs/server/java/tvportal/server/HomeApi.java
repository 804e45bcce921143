// Replacement of the TV portal's backend: the interaction home (home.json), the people's service list and the
// update check (version info; the app's own download served back).
package tvportal.server;

import static tvportal.server.Json.map;
import static tvportal.server.Json.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeApi implements Api {
    private final TvPortalServer s;
    private final JsonObject seed;
    /** the version code the update check answers; the seed's is not newer than the app's (a test may raise it) */
    public volatile int latestVersion;

    HomeApi(TvPortalServer s) {
        this.s = s;
        seed = s.seed("home.json").getAsJsonObject();
        latestVersion = seed.getAsJsonObject("version").get("vercode").getAsInt();
    }

    @Override
    public void register(Router r) {
        r.on("interact.tvportal.example/api/v2/home.json", q -> {
            Map<String, Object> data = map();
            for (String k : new String[]{"carousels", "modulars", "recommends"}) data.put(k, tiles(seed.getAsJsonObject("home").getAsJsonArray(k)));
            return ok(data);
        });
        r.on("shake.tvportal.example/plugin.php id=portal_shake:api_get_peopleservice", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("services")) {
                JsonObject o = e.getAsJsonObject();
                out.add(map("img", s.image(o.get("img").getAsString() + ".png"), "key", o.get("key").getAsString(),
                        "link", o.get("link").getAsString(), "name", o.get("name").getAsString()));
            }
            return ok(out);
        });
        r.on("shake.example/plugin.php id=app_shake:api_get_version", q -> {
            JsonObject v = seed.getAsJsonObject("version").deepCopy();
            v.addProperty("vercode", String.valueOf(latestVersion));
            v.addProperty("device_type", q.p("device_type", "android"));
            return ok(v);
        });
        // the update's download: an empty zip archive stands for the apk
        r.on("www.tvportal.example/app/*", q -> new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    private List<JsonObject> tiles(Iterable<JsonElement> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("picture", s.image(o.get("picture").getAsString() + ".png"));
            out.add(o);
        }
        return out;
    }
}
