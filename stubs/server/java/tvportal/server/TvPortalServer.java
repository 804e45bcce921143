// Replacement of the TV portal's backend: an in-process HTTP server (JDK HttpServer + Gson) that answers
// <baseUrl>/<HOST>/<path>?<query> from state in memory and the seed data under /server/ on the class path.
package tvportal.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class TvPortalServer {

    /** the areas, one line each */
    static final List<Function<TvPortalServer, Api>> APIS = List.of(
            AccountApi::new,
            NewsApi::new,
            MediaApi::new,
            HomeApi::new,
            MonitorApi::new,
            ShakeApi::new,
            PrizeApi::new,
            VoteApi::new,
            EventApi::new,
            CouponApi::new,
            ForumApi::new,
            ShowApi::new,
            UgcApi::new,
            FriendApi::new,
            AddressApi::new,
            PayApi::new
    );

    public final Router router = new Router();
    public final Users users;
    /** uploaded files served under /static/<name> */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();
    private final List<Api> apis = new ArrayList<>();
    private final HttpServer http;

    private TvPortalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        users = new Users(this);
        for (Function<TvPortalServer, Api> f : APIS) apis.add(f.apply(this));
        for (Api a : apis) a.register(router);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "tvportal-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** port 0: any free port */
    public static TvPortalServer start(int port) throws IOException {
        TvPortalServer s = new TvPortalServer(port);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** the area object of a type (one area may read another's state) */
    public <T extends Api> T api(Class<T> type) {
        for (Api a : apis) if (type.isInstance(a)) return type.cast(a);
        return null;
    }

    /** the last SMS code sent to a mobile (null if none) */
    public String lastSmsCode(String mobile) {
        return users.lastSms(mobile);
    }

    /** what arrived at a host (monitoring stats, beacons, error reports): one entry per request */
    public List<String> records(String host) {
        return records.getOrDefault(host, Collections.emptyList());
    }

    public void record(String host, String what) {
        records.computeIfAbsent(host, k -> Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    /** a seed file under /server/, "{base}" replaced by baseUrl(); parsed afresh on every call */
    public JsonElement seed(String name) {
        return JsonParser.parseString(text(name));
    }

    /** a text file under /server/, "{base}" replaced by baseUrl() */
    public String text(String name) {
        try (InputStream in = TvPortalServer.class.getResourceAsStream("/server/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** a URL on this server for an image name */
    public String image(String name) {
        return baseUrl() + "/static/" + name;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        String path;
        try {
            Req r = new Req(this, ex);
            path = r.path;
            if (r.host.equals("static")) {
                out = files.containsKey(path.substring(1)) ? files.get(path.substring(1)) : png(path);
            } else {
                Router.Handler h = router.find(r);
                out = h == null ? null : h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // the type by the path's ending, else by what the handler gave
        String type = path.endsWith(".html") || out instanceof String && ((String) out).startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : out instanceof String ? "text/plain; charset=utf-8"
                : out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8";
        if (Boolean.getBoolean("tvportal.log")) {
            System.out.println("server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + (out == null ? " -> 404" : ""));
        }
        if (out == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, out instanceof byte[] ? (byte[]) out
                    : (out instanceof String ? (String) out : Json.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** a 16x16 PNG of one colour taken from the name */
    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
