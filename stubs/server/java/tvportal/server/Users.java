// Replacement of the TV portal's backend: the accounts and sessions (users, tokens, SMS codes) in memory.
package tvportal.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Users {

    public static class User {
        public int uid;
        public String username, mobile, password, nickname, avatar = "", token;
        public int credits;
        /** last sign-in day (yyyy-MM-dd) */
        public String signDay;
        /** profile fields as MyProfileData names them */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** third-party account (platform:openid) */
        public String oauth;
        /** uids of friends (FriendApi) */
        public final Set<Integer> friends = ConcurrentHashMap.newKeySet();
    }

    private final List<User> all = new ArrayList<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001;

    Users(TvPortalServer server) {
        for (JsonElement e : server.seed("users.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = add(o.get("mobile").getAsString(), o.get("password").getAsString());
            u.nickname = o.get("nickname").getAsString();
            u.credits = o.get("credits").getAsInt();
            u.avatar = o.get("avatar").getAsString();
        }
    }

    /** a new account (username = mobile) */
    public synchronized User add(String mobile, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.username = mobile;
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + u.uid;
        all.add(u);
        return u;
    }

    /** the account of a mobile, created on first use (what a test calls to have a user) */
    public synchronized User of(String mobile) {
        User u = byMobile(mobile);
        return u != null ? u : add(mobile, "123456");
    }

    /** a fresh token for the user: what a login answers */
    public synchronized String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    public synchronized User byMobile(String mobile) {
        for (User u : all) if (u.mobile.equals(mobile) || u.username.equals(mobile)) return u;
        return null;
    }

    public synchronized User byUid(String uid) {
        for (User u : all) if (String.valueOf(u.uid).equals(uid)) return u;
        return null;
    }

    public synchronized User byToken(String token) {
        for (User u : all) if (token != null && token.equals(u.token)) return u;
        return null;
    }

    public synchronized List<User> all() {
        return new ArrayList<>(all);
    }

    /** who sends the request: the Token header, else q's (or the form's) uid, else username; null if none */
    public User current(Req r) {
        User u = byToken(r.token);
        if (u == null) u = byToken(r.p("token"));
        if (u == null) u = byUid(r.p("uid"));
        if (u == null && r.p("username") != null && !r.p("username").isEmpty()) u = byMobile(r.p("username"));
        return u;
    }

    /** an SMS code to a mobile: written to the server's log instead of sent */
    public synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("[tvportal.server] SMS to " + mobile + ": " + code);
        return code;
    }

    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    /** true once per sent code */
    public synchronized boolean checkSms(String mobile, String code) {
        return code != null && code.equals(sms.get(mobile)) && sms.remove(mobile) != null;
    }
}
