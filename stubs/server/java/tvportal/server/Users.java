// Replacement of the TV portal's backend: the accounts and sessions (users, tokens, SMS codes) in memory.
package tvportal.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Users {

    public static class User {
        public int uid;
        public String username, mobile, password, nickname, avatar = "", token;
        public int credits;
        /** an editor: may answer comments */
        public boolean admin;
        /** last sign-in day (yyyy-MM-dd) */
        public String signDay;
        /** profile fields as MyProfileData names them */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** third-party account (platform:openid) */
        public String oauth;
    }

    private final List<User> all = new ArrayList<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001;
    /** credits a reply or comment earns */
    private final int replyCredits;

    Users(TvPortalServer server) {
        replyCredits = server.seed("users.json").getAsJsonObject().get("replyCredits").getAsInt();
        for (JsonElement e : server.seed("users.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = add(o.get("mobile").getAsString(), o.get("password").getAsString());
            u.nickname = o.get("nickname").getAsString();
            u.credits = o.get("credits").getAsInt();
            u.avatar = o.get("avatar").getAsString();
            u.admin = o.has("admin") && o.get("admin").getAsBoolean();
        }
    }

    /** a reply or comment earns credits (the app then reloads the user's info) */
    void rewardReply(User u) {
        synchronized (u) {
            u.credits += replyCredits;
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

    /** a new image code; returns its key (uniqid) */
    public synchronized String newCaptcha(String uniqid) {
        sms.put("captcha:" + uniqid, String.format("%04d", random.nextInt(10000)));
        return uniqid;
    }

    /** the image code shown under uniqid (what a test types in) */
    public synchronized String captcha(String uniqid) {
        return sms.get("captcha:" + uniqid);
    }

    /** the user as UserResponse.User and the comment/reply user entities read it (no token) */
    public Map<String, Object> json(User u) {
        return Json.map("username", u.username, "uid", u.uid, "avator", u.avatar,
                "nickname", u.nickname, "issign", today().equals(u.signDay) ? "1" : "0", "isAdmin", u.admin ? 1 : 0,
                "unreadMsgCount", 0, "credits", u.credits);
    }

    public static String today() {
        return java.time.LocalDate.now().toString();
    }

    /** true once per sent code */
    public synchronized boolean checkSms(String mobile, String code) {
        return code != null && code.equals(sms.get(mobile)) && sms.remove(mobile) != null;
    }
}
