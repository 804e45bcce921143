// Replacement of the TV portal's backend: accounts (image/SMS codes, register, logins, find/change password,
// third-party login and binding), user info, daily sign-in, profile and avatar.
package tvportal.server;

import static tvportal.server.Json.map;
import static tvportal.server.Json.no;
import static tvportal.server.Json.ok;
import static tvportal.server.Json.st;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi implements Api {
    private static final String SYNC = "shake.tvportal.example/uc_yaoyiyao/synchronous.php action=";
    private static final String PLUGIN = "shake.tvportal.example/plugin.php id=portal_shake:";
    private static final String UC = "ucenter.tvportal.example/api/";

    private final TvPortalServer s;
    private final Users users;
    /** find-password and binding tickets: token → "find:mobile" / "sms:mobile" / "bind:platform:openid" */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** mobiles whose last login failed: the next login needs the image code */
    private final Set<String> needCaptcha = ConcurrentHashMap.newKeySet();
    /** image codes of the old register screen (the app decrypts them and sends them back) */
    private final Set<String> imageCodes = ConcurrentHashMap.newKeySet();
    private final int signCredits;

    AccountApi(TvPortalServer s) {
        this.s = s;
        users = s.users;
        signCredits = s.seed("users.json").getAsJsonObject().get("signCredits").getAsInt();
    }

    @Override
    public void register(Router r) {
        r.on(SYNC + "verify_code", this::imageCode);
        r.on(SYNC + "smscode_v4", this::registerSms);
        r.on(SYNC + "register_new_v4", this::registerAccount);
        r.on(SYNC + "verification_new2", this::loginWithCode);
        r.on(SYNC + "changepwd", this::changePassword);
        r.on(PLUGIN + "user_info", this::userInfo);
        r.on(PLUGIN + "api_get_sign_in", this::signIn);
        r.on(PLUGIN + "api_get_userprofile op=userGet", this::profile);
        r.on(PLUGIN + "api_get_userprofile op=profileUpdate", this::updateProfile);
        r.on(PLUGIN + "api_get_avatar_upload", this::avatar);
        r.on(UC + "user/captcha", this::captcha);
        r.on(UC + "user/login", this::login);
        r.on(UC + "user/findPassword", this::findPassword);
        r.on(UC + "user/findPassword/shortMsg", q -> findSms(q, ""));
        r.on(UC + "user/findPassword/voice", q -> findSms(q, "ok"));
        r.on(UC + "user/findPassword/login", this::findLogin);
        r.on(UC + "user/dyncPassword/shortMsg", this::dyncCode);
        r.on(UC + "user/dyncPassword/voice", this::dyncCode);
        r.on(UC + "user/password", this::resetPassword);
        r.on(UC + "sns/login", this::snsLogin);
        r.on(UC + "sns/binding", this::snsBind);
    }

    private String ticket(String what) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tickets.put(t, what);
        return t;
    }

    /** the ticket's value after prefix, or null */
    private String ticket(String token, String prefix) {
        String v = token == null ? null : tickets.get(token);
        return v != null && v.startsWith(prefix) ? v.substring(prefix.length()) : null;
    }

    /** LoginResponse / ThirdLoginResponse data and info of a logged-in user */
    private Map<String, Object> loggedIn(String status, String message, Users.User u, Object... info) {
        Map<String, Object> i = map("token", users.login(u));
        for (int k = 0; k + 1 < info.length; k += 2) i.put((String) info[k], info[k + 1]);
        Map<String, Object> m = st(status, message,
                map("username", u.username, "nickname", u.nickname, "uid", String.valueOf(u.uid), "mobile", u.mobile));
        m.put("info", i);
        return m;
    }

    // ---- 旧注册流程 (uc_yaoyiyao)

    private Object imageCode(Req r) {
        String code = String.format("%04d", (int) (Math.random() * 10000));
        imageCodes.add(code);
        return ok("获取成功", Req.encrypt(code));
    }

    private Object registerSms(Req r) {
        String mobile = r.p("mobile", "");
        if (!imageCodes.remove(r.p("vcode", ""))) return no("图片验证码错误");
        if (users.byMobile(mobile) != null) return no("该手机号已经注册");
        users.sendSms(mobile);
        return ok("验证码已发送", null);
    }

    private Object registerAccount(Req r) {
        String mobile = r.p("mobile", "");
        if (users.byMobile(mobile) != null) return no("该手机号已经注册");
        if (!users.checkSms(mobile, r.p("code"))) return no("验证码错误");
        Users.User u = users.add(mobile, r.p("password", ""));
        String info = Json.GSON.toJson(map("username", u.username, "password", u.password, "uid", u.uid));
        return ok("注册成功", map("userinfo", Req.encrypt(info)));
    }

    private Object loginWithCode(Req r) {
        Users.User u = users.byMobile(r.p("username", ""));
        if (u == null || !Objects.equals(u.password, r.p("password"))) return no("用户名或密码错误");
        return loggedIn("ok", "登录成功", u);
    }

    private Object changePassword(Req r) {
        Users.User u = users.current(r);
        if (u == null) return no("请先登录");
        if (!Objects.equals(u.password, r.p("oldpassword"))) return no("原密码错误");
        u.password = r.p("newpassword", "");
        return ok("密码修改成功", null);
    }

    // ---- 用户信息、签到、资料

    private Object userInfo(Req r) {
        Users.User u = users.byUid(r.p("uid"));
        if (u == null) return no("用户不存在");
        Map<String, Object> m = users.json(u);
        m.put("token", u.token == null ? users.login(u) : u.token);
        m.put("unreadMsgCount", s.api(NewsApi.class).unreadReplies(u));
        return ok("获取成功", m);
    }

    private Object signIn(Req r) {
        Users.User u = users.current(r);
        if (u == null) return no("请先登录");
        synchronized (u) {
            if (Users.today().equals(u.signDay)) return no("已经签到");
            u.signDay = Users.today();
            u.credits += signCredits;
        }
        return ok("签到成功", map("total_credits", u.credits, "add_credits", signCredits));
    }

    private Object profile(Req r) {
        Users.User u = users.current(r);
        if (u == null) return no("请先登录");
        Map<String, Object> p = map("uid", u.uid, "nickname", u.nickname, "sex", 0);
        p.putAll(u.profile);
        return ok(p);
    }

    private Object updateProfile(Req r) {
        Users.User u = users.current(r);
        if (u == null) return no("请先登录");
        u.nickname = r.p("nickname", u.nickname);
        for (String k : new String[]{"realname", "education", "identityid"}) u.profile.put(k, r.p(k, ""));
        u.profile.put("sex", r.i("sex", 0));
        u.profile.put("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
        return ok("保存成功", null);
    }

    private Object avatar(Req r) {
        Users.User u = users.current(r);
        if (u == null) return no("请先登录");
        if (!r.files.containsKey("pic")) return no("请选择图片");
        String name = "avatar_" + u.uid + "_" + r.p("time", "0") + r.fileNames.get("pic");
        s.files.put(name, r.files.get("pic"));
        u.avatar = s.image(name);
        return ok("头像已更新", map("avatar", u.avatar));
    }

    // ---- 用户中心 (ucenter)

    /** "ok" (the login screen's check) while a failed login waits for the code, else "" (the find-password screen's) */
    private Object captcha(Req r) {
        String id = users.newCaptcha(UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> m = st(needCaptcha.isEmpty() ? "" : "ok", "获取成功",
                map("uniqid", id, "src", s.image("captcha_" + id + ".png")));
        m.put("info", map("token", id));
        return m;
    }

    private boolean captchaOk(Req r) {
        return r.p("captcha") != null && r.p("captcha").equals(users.captcha(r.p("uniqid", "")));
    }

    /** password or the dynamic SMS code; an unknown mobile with a valid code is registered */
    private Object login(Req r) {
        String mobile = r.p("username", "");
        if (needCaptcha.contains(mobile) && !captchaOk(r)) {
            return map("status", "no", "message", "图片验证码错误", "info", map("needCaptcha", "1"));
        }
        Users.User u = users.byMobile(mobile);
        boolean byCode = users.checkSms(mobile, r.p("password"));
        if (u == null && byCode) u = users.add(mobile, null);
        if (u == null || !byCode && (u.password == null || !u.password.equals(r.p("password")))) {
            needCaptcha.add(mobile);
            return map("status", "no", "message", "用户名或密码错误", "info", map("needCaptcha", "1"));
        }
        needCaptcha.remove(mobile);
        return loggedIn("ok", "登录成功", u, "needCaptcha", "0", "initPassword", u.password == null ? "1" : "0");
    }

    private Object findPassword(Req r) {
        if (!captchaOk(r)) return no("图片验证码错误");
        Users.User u = users.byMobile(r.p("mobile", ""));
        if (u == null) return no("该手机号未注册");
        Map<String, Object> m = st("", "验证通过", null);
        m.put("info", map("token", ticket("find:" + u.mobile)));
        return m;
    }

    private Object findSms(Req r, String status) {
        String mobile = ticket(r.p("token"), "find:");
        if (mobile == null) return no("请求已过期，请重新验证");
        users.sendSms(mobile);
        Map<String, Object> m = st(status, "验证码已发送", null);
        m.put("info", map("token", ticket("sms:" + mobile)));
        return m;
    }

    private Object findLogin(Req r) {
        String mobile = ticket(r.p("token"), "sms:");
        if (mobile == null || !users.checkSms(mobile, r.p("password"))) return no("验证码错误");
        return loggedIn("ok", "验证成功", users.byMobile(mobile));
    }

    /** "" (the binding screen's check) while a third-party account waits for binding, else "ok" (the login screen's) */
    private Object dyncCode(Req r) {
        String mobile = r.p("mobile", "");
        if (!mobile.matches("1\\d{10}")) return no("手机号格式错误");
        users.sendSms(mobile);
        return map("status", hasPendingBind() ? "" : "ok", "message", "验证码已发送",
                "info", map("token", ""));
    }

    private boolean hasPendingBind() {
        for (String v : tickets.values()) if (v.startsWith("bind:")) return true;
        return false;
    }

    private Object resetPassword(Req r) {
        Users.User u = users.byToken(r.p("token"));
        if (u == null) return no("请重新登录");
        u.password = r.p("password", "");
        return ok("密码设置成功", null);
    }

    private Object snsLogin(Req r) {
        String key = r.p("platform", "") + ":" + r.p("openid", "");
        for (Users.User u : users.all()) {
            if (key.equals(u.oauth)) return loggedIn("ok", "登录成功", u, "needMobileBinding", "0");
        }
        return map("status", "ok", "message", "请绑定手机号", "info", map("token", ticket("bind:" + key), "needMobileBinding", "1"));
    }

    /** token = the binding ticket, password = the SMS code (or the account's password) */
    private Object snsBind(Req r) {
        String key = ticket(r.p("token"), "bind:");
        String mobile = r.p("mobile", "");
        if (key == null) return no("请求已过期，请重新登录");
        Users.User u = users.byMobile(mobile);
        if (!users.checkSms(mobile, r.p("password")) && (u == null || !Objects.equals(u.password, r.p("password")))) {
            return no("验证码错误");
        }
        if (u == null) u = users.add(mobile, null);
        u.oauth = key;
        tickets.remove(r.p("token"));
        return loggedIn("", "绑定成功", u, "needMobileBinding", "0");
    }
}
