// Replacement of the TV portal's backend: the monitoring and analytics hosts (the playback-monitoring config,
// stats, beacons and error reports, kept per host for tests: TvPortalServer.records(host)).
package tvportal.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

public class MonitorApi implements Api {
    private final TvPortalServer s;
    private final JsonObject conf;

    MonitorApi(TvPortalServer s) {
        this.s = s;
        conf = s.seed("home.json").getAsJsonObject().getAsJsonObject("monitor");
    }

    @Override
    public void register(Router r) {
        // the config ConfigUpdater loads: cfg.example/<project id>.js?sn=...
        r.on("cfg.example/*", q -> {
            keep(q);
            StringBuilder addr = new StringBuilder();
            for (JsonElement a : conf.getAsJsonArray("addr")) addr.append(addr.length() == 0 ? "" : ",").append('"').append(a.getAsString()).append('"');
            return "sr=" + conf.get("sr").getAsString() + "\r\nsfr=" + conf.get("sfr").getAsString() + "\r\naddr={" + addr + "}\r\n";
        });
        for (JsonElement a : conf.getAsJsonArray("addr")) {
            URI u = URI.create(a.getAsString());
            r.on(u.getHost() + (u.getPath().isEmpty() ? "/" : u.getPath()), this::keep);
        }
        r.on("diag-vd.tracker.example/", this::keep);
        r.on("recv.analytics.example/gs.gif", this::keep);
        r.on("www.stats.example/recv/gs.gif", this::keep);
        r.on("diag.analytics.example/receivewddiag/gs.gif", this::keep);
    }

    /** keeps the query (GET) or the body (POST) under the host */
    private Object keep(Req r) {
        s.record(r.host, r.method.equals("GET") ? r.rawQuery : r.body);
        return "ok";
    }
}
