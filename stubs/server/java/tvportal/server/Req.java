// Replacement of the TV portal's backend: one request, parsed (query, form or multipart body with file parts, decoded q).
package tvportal.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Req {
    /** the app's DES key (DESKeySpec uses the first 8 bytes of the app's key string) */
    private static final byte[] KEY = "DES_KEY_".getBytes(StandardCharsets.US_ASCII);

    public final TvPortalServer server;
    public final String method, host, path, token;
    /** path = the part after the host, e.g. "/plugin.php" */
    public final Map<String, String> query, form = new LinkedHashMap<>(), q;
    /** multipart file parts: field name → bytes, field name → file name (the app sends only the extension) */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public String body = "";
    /** the URL's query as sent (what the monitoring hosts keep) */
    public final String rawQuery;

    Req(TvPortalServer server, HttpExchange ex) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getRawPath();
        int slash = p.indexOf('/', 1);
        host = slash < 0 ? p.substring(1) : p.substring(1, slash);
        path = slash < 0 ? "/" : decode(p.substring(slash));
        rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        query = parse(rawQuery);
        token = ex.getRequestHeaders().getFirst("Token");
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) form.putAll(parse(body));
        }
        String sq = form.containsKey("q") ? form.get("q") : query.get("q");
        q = sq == null ? new LinkedHashMap<>() : parse(decrypt(sq));
    }

    /** q, then the form, then the URL query; null when absent */
    public String p(String k) {
        return q.containsKey(k) ? q.get(k) : form.containsKey(k) ? form.get(k) : query.get(k);
    }

    public String p(String k, String def) {
        String v = p(k);
        return v == null || v.isEmpty() ? def : v;
    }

    public int i(String k, int def) {
        try {
            return Integer.parseInt(p(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            m.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** q: BASE64 (line breaks ignored; "_cutv_" and a decoded "+" read as "+") → DES → text */
    public static String decrypt(String b64) {
        try {
            String s = b64.replace("_cutv_", "+").replace(' ', '+').replaceAll("[\\r\\n\\t]", "");
            return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** the app's CipherUtil.encrypt reads this back: DES → BASE64 */
    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher des(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return c;
    }

    private void multipart(byte[] raw, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2; // CRLF after the boundary
            int next = indexOf(raw, delim, start);
            if (next < 0 || start >= raw.length) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(name, content);
                fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
