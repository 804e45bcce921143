/*
 * Drives the app's account and "me" screens end to end under Robolectric against the fake backend
 * that AppHost.serverRule installs, checking what the screens show and what the server recorded.
 * Each test opens screens through AppHost (home, start, next), types and clicks by view id, then
 * polls with AppHost.idleUntil until the asynchronous answer has changed the screen or the server
 * state. Login state lives in UserSession and is shared across screens, so several tests switch
 * users with AppHost.login and rely on later screens seeing that session. The helpers at the end
 * reach static state by reflection (Glide singletons, the OkHttp client, fragment fields) to reset
 * it or to read it.
 */
package com.belvenix;

import static com.belvenix.AppHost.click;
import static com.belvenix.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenix.act.*;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.bean.ChatBean;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.vd.util.HttpHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.shenfan.updateapp.UpdateService;
import okhttp3.OkHttpClient;
import tvportal.server.HomeApi;
import tvportal.server.Users;

/** Accounts, the me tab, profile and addresses, my lists, friends and chat, settings (J27-J34). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Mobile numbers of two users the fake server knows: SEED shows the nickname 太原观众 and has the
     * password "123456", and EDITOR shows as 小编 to others.
     */
    static final String SEED = "13800000001", EDITOR = "13800000002";

    /**
     * Wraps every test with the fake backend that AppHost.server exposes, from which the tests
     * read users, SMS codes and image captchas.
     */
    @Rule
    public final TestRule server = AppHost.serverRule();

    /** J27: the me tab opens the login; an SMS code logs in; the session survives a restart; logout. */
    @Test
    public void loginBySmsCodeRestoreLogout() throws Exception {
        // The me tab is opened while logged out, so tapping the user row goes to LoginActivity
        // instead of the profile.
        MainActivity main = meTab();
        click(main, R.id.layout_user);
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_mobile, SEED);
        click(login, R.id.btn_send_code);
        // The send button turning disabled is taken as the point where the request reached the
        // server, because lastSmsCode is read on the next line.
        AppHost.idleUntil(() -> !login.findViewById(R.id.btn_send_code).isEnabled());
        type(login, R.id.et_password, AppHost.server.lastSmsCode(SEED));
        click(login, R.id.btn_login);
        // Both must hold: the login screen has closed and the me tab that is still open now shows
        // the logged-in nickname.
        AppHost.idleUntil(() -> login.isFinishing() && shows(main, "太原观众"));

        // the next start restores the saved session
        for (String f : new String[]{"user", "auth", "mobile"}) {
            set(UserSession.class, f, null);
        }
        // Clearing the three in-memory session fields and running Application.onCreate again
        // imitates a restart, so the session seen next can only have come from saved storage.
        AppHost.app().onCreate();
        MainActivity again = meTab();
        assertTrue(shows(again, "太原观众"));
        assertEquals(SEED, UserSession.getMobile());

        // logout in the settings: the me tab asks for a login again
        click(again, R.id.layout_me_setting);
        Activity settings = AppHost.next();
        click(settings, R.id.btn_logout);
        // Logout waits for confirmation in a dialog, and the session is cleared only after
        // tv_btn_sure is pressed.
        clickDialog(R.id.tv_btn_sure);
        assertFalse(settings.findViewById(R.id.btn_logout).isShown());
        // loadUser returning null shows that the saved user was removed too, not just the
        // in-memory one.
        assertNull(UserSession.loadUser(AppHost.app()));
        AppHost.sleep(500); // the me tab takes one tap per half second
        click(again, R.id.layout_user);
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    /** J27: a wrong code asks for the image code; a login then needs it, and the one the image shows passes. */
    @Test
    public void wrongCodeThenImageCode() throws Exception {
        Activity login = open(LoginActivity.class);
        // The login fragment keeps the image-captcha key in a private field, which the test reads
        // through field().
        Fragment f = frag(login);
        fill(login, R.id.et_mobile, SEED, R.id.et_password, "000000");
        click(login, R.id.btn_login);
        // A wrong password ("000000") makes the server require an image code, so the test waits
        // for both the image-code row and a key to appear.
        AppHost.idleUntil(() -> login.findViewById(R.id.ll_imagecode).isShown() && field(f, "captchaKey") != null);
        assertEquals("用户名或密码错误", toast());

        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // Asserted straight after the click without idling, so the empty image-code check happens
        // before any request is sent.
        assertEquals(login.getString(R.string.error_invalid_vcode_null), toast());
        String key = (String) field(f, "captchaKey");
        type(login, R.id.et_vcode, "x");
        click(login, R.id.btn_login);
        // A wrong image code makes the fragment fetch a new key, and the test waits for that
        // change before it reads the next captcha.
        AppHost.idleUntil(() -> !key.equals(field(f, "captchaKey")));
        assertEquals("图片验证码错误", toast());

        // The URL recorder is installed only now, so it sees just the final login request.
        List<String> urls = urlsSent();
        // The fake server returns the text of the image for the current key, which is the code
        // that should pass.
        type(login, R.id.et_vcode, AppHost.server.users.captcha((String) field(f, "captchaKey")));
        click(login, R.id.btn_login);
        AppHost.idleUntil(login::isFinishing);
        // The session token must equal the one the server issued to SEED, which shows the login
        // went through with that account.
        assertEquals(AppHost.server.users.of(SEED).token, UserSession.getAuth().token);
        // the password and the codes travel in the form, not in the address
        assertTrue(urls.toString(), urls.toString().contains("/api/user/login") && !urls.toString().contains("123456"));
    }

    /** J28: register by SMS code with an invite code; the encrypted userinfo logs the new user in. */
    @Test
    public void register() throws Exception {
        String mobile = "13900000008";
        Activity reg = open(RegisterActivity.class);
        type(reg, R.id.et_mobile, mobile);
        click(reg, R.id.btn_get_sms_code);
        // The SMS code only exists on the server once the request has arrived, so the test polls
        // for it before reading it.
        AppHost.idleUntil(() -> AppHost.server.lastSmsCode(mobile) != null);
        fill(reg, R.id.et_sms_code, AppHost.server.lastSmsCode(mobile), R.id.et_invite_code, "A100");
        click(reg, R.id.btn_register);
        AppHost.idleUntil(reg::isFinishing);
        Users.User u = AppHost.server.users.byMobile(mobile);
        // The new user's uid and token come from decrypting the registration answer, and both must
        // match the server's record for that mobile.
        assertEquals(u.uid, UserSession.getUser().uid);
        assertEquals(u.token, UserSession.getAuth().token);
    }

    /** J29: find password in three steps (image code, SMS code, new password), from the login screen. */
    @Test
    public void findPassword() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_find_password);
        // Checked right after the click: the login screen finishes at once and hands over to the
        // find-password screen.
        assertTrue(login.isFinishing());
        Activity find = AppHost.next();
        // The first step needs an image-captcha id (uniqId) that the fragment fetches on start, so
        // the captcha can be looked up only once it is set.
        AppHost.idleUntil(() -> field(frag(find), "uniqId") != null);
        fill(find, R.id.et_username, SEED, R.id.et_vcode, AppHost.server.users.captcha((String) field(frag(find), "uniqId")));
        click(find, R.id.btn_get_sms_code);
        // The SMS step's input appears only after the first step succeeds, so its presence marks
        // the move to step two.
        AppHost.idleUntil(() -> find.findViewById(R.id.et_voice_code) != null);
        assertEquals(SEED, text(find, R.id.tv_phone));
        type(find, R.id.et_voice_code, AppHost.server.lastSmsCode(SEED));
        click(find, R.id.btn_login);
        // Likewise, the new-password input appears only once the SMS code has been accepted.
        AppHost.idleUntil(() -> find.findViewById(R.id.et_new_password) != null);
        List<String> urls = urlsSent();
        type(find, R.id.et_new_password, "abc789");
        click(find, R.id.btn_commit);
        AppHost.idleUntil(find::isFinishing);
        assertEquals("abc789", AppHost.server.users.of(SEED).password);
        // The new password must not appear in any URL, only in the request body.
        assertTrue(urls.toString(), urls.toString().contains("/api/user/password") && !urls.toString().contains("abc789"));
    }

    /** J27/J29: a first third-party login binds a phone and sets a password; the next one signs in at once. */
    @Test
    public void thirdPartyBindThenSignIn() throws Exception {
        String mobile = "13900000003";
        Activity login = open(LoginActivity.class);
        click(login, R.id.btn_qq);
        // On the first QQ login the server knows no bound phone, so the login screen closes and
        // BindNumActivity follows.
        AppHost.idleUntil(login::isFinishing);
        Activity bind = AppHost.next();
        assertTrue(bind instanceof BindNumActivity);
        type(bind, R.id.et_mobile, mobile);
        click(bind, R.id.btn_send_code);
        AppHost.idleUntil(() -> !bind.findViewById(R.id.btn_send_code).isEnabled());
        type(bind, R.id.et_password, AppHost.server.lastSmsCode(mobile));
        click(bind, R.id.btn_bind_phonenum);
        AppHost.idleUntil(bind::isFinishing);
        // After binding, the app opens FindPasswordActivity so that the new account gets a
        // password.
        Activity reset = AppHost.next();
        assertTrue(reset instanceof FindPasswordActivity);
        type(reset, R.id.et_new_password, "qq2024");
        click(reset, R.id.btn_commit);
        AppHost.idleUntil(reset::isFinishing);
        Users.User u = AppHost.server.users.byMobile(mobile);
        assertEquals("qq2024", u.password);
        // The server keeps the third-party identity as provider and id joined by a colon.
        assertEquals("QQ:qq-user", u.oauth);

        UserSession.logout(AppHost.app());
        Activity again = open(LoginActivity.class);
        click(again, R.id.btn_qq);
        AppHost.idleUntil(again::isFinishing);
        // With the identity already bound, the second QQ login opens no further screen and logs in
        // directly.
        assertNull(AppHost.next());
        assertEquals(u.token, UserSession.getAuth().token);
        assertEquals(mobile, UserSession.getMobile());
    }

    /** J29: modify password (CommonActivity 1 from the profile): mismatched new passwords, a wrong old one, then done. */
    @Test
    public void modifyPassword() throws Exception {
        // AppHost.login installs SEED's session without going through the login UI.
        AppHost.login(SEED);
        click(meTab(), R.id.layout_user);
        click(AppHost.next(), R.id.tv_modify_password);
        Activity modify = AppHost.next();
        // The confirmation differs from the new password by one letter, and the toast is checked
        // at once, so this mismatch is refused locally.
        fill(modify, R.id.et_old_password, "123456", R.id.et_new_password, "newpass", R.id.et_confirm_password, "newpas");
        click(modify, R.id.btn_login);
        assertEquals(modify.getString(R.string.warn_no_same_password), toast());
        fill(modify, R.id.et_old_password, "654321", R.id.et_confirm_password, "newpass");
        click(modify, R.id.btn_login);
        // A wrong old password ("654321") is sent and refused by the server, so the test waits for
        // its toast.
        AppHost.idleUntil(() -> "原密码错误".equals(toast()));
        type(modify, R.id.et_old_password, "123456");
        click(modify, R.id.btn_login);
        AppHost.idleUntil(modify::isFinishing);
        assertEquals("newpass", AppHost.server.users.of(SEED).password);
    }

    /** J30: the me tab's summary and credits, the unread dot on the home menu, the daily sign-in once a day. */
    @Test
    public void meTabSignInOnceADay() throws Exception {
        AppHost.login(SEED);
        MainActivity main = meTab();
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        // Child 4 of the home menu is the me tab, and its unread dot appearing signals that the me
        // tab's data has loaded.
        AppHost.idleUntil(() -> menu.getChildAt(4).findViewById(R.id.v_unread).getVisibility() == View.VISIBLE);
        assertTrue(shows(main, "太原观众"));
        // tv_level shows the user's credits, 120 before signing in.
        assertEquals("120", text(main, R.id.tv_level));
        assertEquals("1", text(main, R.id.tv_unread_count));

        click(main, R.id.iv_sign);
        // A sign-in adds 5 credits: 120 + 5 gives 125, which is also the number the success
        // dialog's message is formatted with.
        AppHost.idleUntil(() -> "125".equals(text(main, R.id.tv_level)));
        assertTrue(shows(ShadowDialog.getLatestDialog(), main.getString(R.string.warn_sign_success, "5")));
        // The sign button stays disabled after success, so the test re-enables it by hand to try a
        // second sign-in.
        assertFalse(main.findViewById(R.id.iv_sign).isEnabled());
        clickDialog(R.id.tv_btn_sure);

        // a second sign-in the same day adds nothing
        main.findViewById(R.id.iv_sign).setEnabled(true);
        // Waits out the me tab's tap spacing before the second tap.
        AppHost.sleep(500);
        click(main, R.id.iv_sign);
        AppHost.idleUntil(() -> "已经签到".equals(toast()));
        // The server's credit total stays at 125, so the repeated sign-in on the same day added
        // nothing.
        assertEquals(125, AppHost.server.users.of(SEED).credits);
    }

    /** Rules: an empty or malformed mobile number is refused on each account screen before any request. */
    @Test
    public void mobileNumberRules() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.btn_send_code);
        // With the mobile field left empty, the refusal toast appears at once.
        assertEquals(login.getString(R.string.error_invalid_phone), toast());
        // Both refusals show the same text, so the toast shadow is reset and the next assertion
        // cannot pass on the first toast.
        ShadowToast.reset();
        // "1380000001" has ten digits, one short of a mobile number.
        fill(login, R.id.et_mobile, "1380000001", R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_invalid_phone), toast());

        Activity reg = open(RegisterActivity.class);
        // Eleven digits, but starting with 2, which the register screen refuses with its own
        // message, error_mobile.
        type(reg, R.id.et_mobile, "23800000001");
        click(reg, R.id.btn_get_sms_code);
        assertEquals(reg.getString(R.string.error_mobile), toast());

        Activity find = open(FindPasswordActivity.class);
        AppHost.idleUntil(() -> field(frag(find), "uniqId") != null);
        // A letter in the eleventh place makes the number malformed even though its length is
        // right.
        fill(find, R.id.et_username, "1380000000a", R.id.et_vcode, "1234");
        click(find, R.id.btn_get_sms_code);
        assertEquals(find.getString(R.string.error_invalid_phone), toast());
    }

    /** Expired session: a password reset whose login has since been replaced is refused and the screen stays. */
    @Test
    public void expiredSessionResetRefused() throws Exception {
        Users.User u = AppHost.server.users.of(SEED);
        String token = AppHost.server.users.login(u);
        // A second login replaces the token from the first, so the token handed to the reset
        // screen is stale.
        AppHost.server.users.login(u);
        // The screen is opened directly in its reset step with the stale token and the user id as
        // string extras.
        Activity reset = open(FindPasswordActivity.class, "accessToken", token, "userId", String.valueOf(u.uid));
        type(reset, R.id.et_new_password, "zzz999");
        click(reset, R.id.btn_commit);
        AppHost.idleUntil(() -> "请重新登录".equals(toast()));
        assertFalse(reset.isFinishing());
        // The password is unchanged, so the server refused the reset.
        assertEquals("123456", u.password);
    }

    /** J31: profile edited and saved; avatar picked and uploaded; addresses added, edited, deleted. */
    @Test
    public void profileAvatarAddresses() throws Exception {
        AppHost.login(SEED);
        Users.User u = AppHost.server.users.of(SEED);
        click(meTab(), R.id.layout_user);
        Activity p = AppHost.next();
        // Waits until the profile has loaded the nickname from the server.
        AppHost.idleUntil(() -> "太原观众".equals(text(p, R.id.et_nickname)));

        // the picker hands over the picture in the device's Pictures folder
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // FileOutputStream needs the folder to exist, so it is created first.
        pics.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pics, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(p, R.id.layout_avatar);
        // Done once the server stores an avatar URL containing avatar_ plus the uid, and the
        // session's avator field holds the same URL.
        AppHost.idleUntil(() -> u.avatar.contains("avatar_" + u.uid) && u.avatar.equals(UserSession.getUser().avator));
        // The stored file name is the part of the URL after its last slash.
        assertNotNull(AppHost.server.files.get(u.avatar.substring(u.avatar.lastIndexOf('/') + 1)));

        fill(p, R.id.et_nickname, "老陈", R.id.et_realname, "陈明", R.id.et_ID_code, "140100199001010011");
        click(p, R.id.layout_gender);
        // Gender item 0 is stored as sex "1" and education item 4 as 本科, as the assertion below
        // checks.
        pickDialogItem(0);
        click(p, R.id.layout_education);
        pickDialogItem(4);
        click(p, R.id.btn_save);
        AppHost.idleUntil(p::isFinishing);
        assertEquals("老陈", u.nickname);
        // The server keeps these profile fields as strings keyed realname, education, identityid
        // and sex.
        assertEquals("陈明 本科 140100199001010011 1", u.profile.get("realname") + " " + u.profile.get("education")
                + " " + u.profile.get("identityid") + " " + u.profile.get("sex"));

        // reopened: the saved profile; addresses: a new one, then edited, then deleted
        Activity p2 = open(MyProfileActivity.class);
        AppHost.idleUntil(() -> "陈明".equals(text(p2, R.id.et_realname)));
        // A stored sex of "1" is shown as the boy label.
        assertEquals(p2.getString(R.string.boy), text(p2, R.id.tv_gender));
        click(p2, R.id.tv_set_address);
        Activity list = AppHost.next();
        ListView lv = (ListView) list.findViewById(R.id.address_list);
        AppHost.idleUntil(() -> list.findViewById(R.id.buttonNewAddress).isShown());
        click(list, R.id.buttonNewAddress);
        Activity edit = AppHost.next();
        fill(edit, R.id.et_name, "陈明", R.id.et_phone, SEED, R.id.et_zone, "迎泽区", R.id.et_street, "迎泽大街1号");
        click(edit, R.id.btn_save);
        AppHost.idleUntil(edit::isFinishing);
        // Pausing and resuming the address list makes it reload, and the new address appears with
        // its zone and street joined.
        back(list, () -> shows(list, "迎泽区迎泽大街1号"));

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity edit2 = AppHost.next();
        assertEquals("迎泽大街1号", text(edit2, R.id.et_street));
        type(edit2, R.id.et_street, "迎泽大街2号");
        click(edit2, R.id.btn_save);
        AppHost.idleUntil(edit2::isFinishing);
        back(list, () -> shows(list, "迎泽区迎泽大街2号"));
        // Editing changes the one address in place, so the list still holds a single row.
        assertEquals(1, lv.getCount());

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity edit3 = AppHost.next();
        // In an existing address, the title bar's right-hand text deletes it.
        click(edit3, R.id.titlebar_right_text);
        AppHost.idleUntil(edit3::isFinishing);
        back(list, () -> list.findViewById(R.id.buttonNewAddress).isShown());
        assertEquals(0, lv.getCount());
    }

    /** J32: my comments (a reply to mine opens the article), my notices (a friend request refused), my coupons. */
    @Test
    public void myCommentsNoticesCoupons() throws Exception {
        AppHost.login(SEED);
        MainActivity main = meTab();
        click(main, R.id.layout_my_message);
        Activity comments = AppHost.next();
        AppHost.idleUntil(() -> shows(comments, "管理员回复：同意"));
        // The comment text is shown between curly quotation marks with a space on each side.
        assertTrue(shows(comments, "\u201c 希望多办几场 \u201d"));
        click(comments, R.id.tv_article);
        assertTrue(AppHost.next() instanceof NewsDetailActivity);

        AppHost.login(EDITOR);
        // EDITOR sends the request to SEED, and the test then switches back so SEED sees it among
        // the notices.
        applyFriend(open(AddFriendActivity.class), "太原观众");
        AppHost.login(SEED);
        // The same tap spacing on the me tab applies before it is tapped again.
        AppHost.sleep(500);
        click(main, R.id.layout_exchange);
        Activity notices = AppHost.next();
        AppHost.idleUntil(() -> shows(notices, "小编 请求添加你为好友"));
        click(notices, R.id.tv_reject);
        AppHost.idleUntil(() -> shows(notices, notices.getString(R.string.str_rejected)));
        // Once refused, the agree button is hidden as well.
        assertFalse(notices.findViewById(R.id.tv_agree).isShown());

        // my coupons (CommonActivity 18): one exchanged for credits, filtered by state
        boolean[] done = {false};
        // The coupon is exchanged through the API and not the UI, and onAfter marks the end of the
        // call whatever its outcome.
        ApiClient.exchangeCoupon(main, "1", null, null, new ObjectResponseHandler<ExchangeCouponResponse>(ExchangeCouponResponse.class) {
            @Override
            public void onAfter() {
                done[0] = true;
            }
        });
        AppHost.idleUntil(() -> done[0]);
        Activity coupons = open(CommonActivity.class, "fragment", 18);
        AppHost.idleUntil(() -> shows(coupons, "老字号刀削面代金券") && shows(coupons, "未使用"));
        // The expired filter hides the unused coupon.
        click(coupons, R.id.tv_expired);
        assertFalse(shows(coupons, "老字号刀削面代金券"));

        // my favourites (CommonActivity 17): two deleted before either answer, both go
        for (String tid : new String[] {"101", "103"}) {
            boolean[] kept = {false};
            // Each news item is saved as a favourite through the API, waiting for each one before
            // sending the next.
            ApiClient.collectNews(main, tid, "1", 0, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
                @Override
                public void onAfter() {
                    kept[0] = true;
                }
            });
            AppHost.idleUntil(() -> kept[0]);
        }
        Activity favourites = open(CommonActivity.class, "fragment", 17);
        // The favourites list is a RecyclerView found by ForumHostTest's helper.
        RecyclerView rows = ForumHostTest.list(favourites);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        AppHost.idleUntil(() -> adapter.getData().size() == 2);
        for (int i = 0; i < 2; i++) {
            // Both delete buttons are pressed without idling in between, so the second delete is
            // sent before the first is answered; positions are shifted by the adapter's header
            // count.
            rows.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.btnDelete).performClick();
        }
        AppHost.idleUntil(() -> adapter.getData().isEmpty());
    }

    /** J33: search and apply from my friends, the request accepted, the friend list, chat history and send, delete. */
    @Test
    public void friendsAndChat() throws Exception {
        AppHost.login(EDITOR);
        MainActivity main = meTab();
        click(main, R.id.layout_my_friend);
        Activity mine = AppHost.next();
        // EDITOR starts with no friends, so the empty-list message is shown.
        AppHost.idleUntil(() -> shows(mine, mine.getString(R.string.empty_friend)));
        click(mine, R.id.titlebar_right_icon);
        applyFriend(AppHost.next(), "太原观众");

        AppHost.login(SEED);
        // Fragment 2 of CommonActivity is the notice list in which requests are accepted.
        Activity notices = open(CommonActivity.class, "fragment", 2);
        AppHost.idleUntil(() -> notices.findViewById(R.id.tv_agree) != null && notices.findViewById(R.id.tv_agree).isShown());
        click(notices, R.id.tv_agree);
        AppHost.idleUntil(() -> shows(notices, notices.getString(R.string.str_agreeed)));

        AppHost.sleep(500);
        click(main, R.id.layout_my_friend);
        Activity friends = AppHost.next();
        ListView lv = (ListView) friends.findViewById(R.id.listview_pull_to_refresh);
        // The first friend row comes after the list's header views, so the header count is used
        // both as child index and as adapter position.
        int row = lv.getHeaderViewsCount();
        AppHost.idleUntil(() -> shows(friends, "小编"));
        lv.performItemClick(lv.getChildAt(row), row, 0);
        Activity chat = AppHost.next();
        assertTrue(chat instanceof ChatActivity);
        type(chat, R.id.et_content, "周末一起看灯光秀");
        click(chat, R.id.btn_send);
        ListView history = (ListView) chat.findViewById(R.id.lv_chat);
        // A send counts as done when the history holds the message and the input has been cleared.
        AppHost.idleUntil(() -> history.getCount() == 1 && "".equals(text(chat, R.id.et_content)));
        // a second one: both stay, oldest first
        type(chat, R.id.et_content, "七点在汾河边见");
        click(chat, R.id.btn_send);
        AppHost.idleUntil(() -> history.getCount() == 2);
        assertEquals("周末一起看灯光秀", ((ChatBean) history.getItemAtPosition(0)).message);
        assertEquals("七点在汾河边见", ((ChatBean) history.getItemAtPosition(1)).message);
        click(chat, R.id.btn_send);
        // The input is already empty after the last send, so pressing send again only shows the
        // empty-content toast.
        assertEquals(chat.getString(R.string.empty_content), toast());
        // the other side reads it as history
        AppHost.login(EDITOR);
        // EDITOR opens the chat with SEED by passing SEED's uid as the fid extra.
        Activity chat2 = open(ChatActivity.class, "fid", String.valueOf(AppHost.server.users.of(SEED).uid));
        AppHost.idleUntil(() -> shows(chat2, "周末一起看灯光秀"));

        // delete by the list's context menu
        AppHost.login(SEED);
        // The long click registers the pressed row, so the context menu item chosen next acts on
        // that friend.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row), row, 0);
        // Menu item id 0 is the delete action handled by the list fragment.
        frag(friends).onContextItemSelected(new RoboMenuItem(0));
        AppHost.idleUntil(() -> !shows(friends, "小编"));
        assertEquals("已删除好友", toast());
    }

    /** J34: cache size and clearing, text size followed by pages, about, the update check and download. */
    @Test
    public void settings() throws Exception {
        // a fresh process: no image cache (Glide's singletons) left by an earlier test's app
        set(Glide.class, "glide", null);
        set(DiskLruCacheWrapper.class, "wrapper", null);
        // Three MiB of zeros in Glide's disk cache folder, which the settings screen rounds to
        // "3M".
        File glide = new File(AppHost.app().getCacheDir(), "image_manager_disk_cache");
        glide.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(glide, "big.0"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        AppHost.login(SEED);
        MainActivity main = meTab();
        click(main, R.id.layout_me_setting);
        Activity set = AppHost.next();
        AppHost.idleUntil(() -> "3M".equals(text(set, R.id.tv_cache_size)));
        click(set, R.id.layout_clear_cache);
        // After clearing, only a size in kilobytes remains, and the large file is gone.
        AppHost.idleUntil(() -> text(set, R.id.tv_cache_size).endsWith("K"));
        assertFalse(new File(glide, "big.0").exists());

        // text size: the dialog, and an article page follows it
        click(set, R.id.layout_text_size);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_textsize_lager).performClick();
        // Choosing the larger size and tapping the dialog's frame layout closes the dialog with
        // the choice saved.
        d.findViewById(R.id.framelayout).performClick();
        AppHost.idle();
        assertFalse(d.isShowing());
        AppHost.sleep(500);
        click(main, R.id.layout_my_message);
        Activity comments = AppHost.next();
        AppHost.idleUntil(() -> comments.findViewById(R.id.tv_article) != null);
        click(comments, R.id.tv_article);
        // The larger text size shows up as a 150 percent text zoom in the article's WebView.
        assertEquals(150, ((WebView) AppHost.next().findViewById(R.id.web_view)).getSettings().getTextZoom());

        // about: the older about page
        click(set, R.id.layout_about);
        Activity about = AppHost.next();
        assertTrue(about instanceof AboutActivity);
        String page = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page.contains("api_get_about_by_flag"));
        // HttpHelper.routed maps the page address onto the fake server, where the about page's
        // HTML is fetched.
        assertTrue(AppHost.get(HttpHelper.routed(page)).contains("<h3>关于</h3>"));

        // update: none at first, then a newer version downloaded by the update service
        click(set, R.id.layout_update);
        // The first check finds no newer version and says the installed one is the latest.
        AppHost.idleUntil(() -> set.getString(R.string.update_current_is_latest).equals(toast()));
        // Raising the server's latest version above the installed one makes the next check offer
        // an update.
        AppHost.server.api(HomeApi.class).latestVersion = 999999;
        click(set, R.id.layout_update);
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_sure) != null);
        clickDialog(R.id.tv_btn_sure);
        // Confirming the update starts UpdateService, which Robolectric records but does not run.
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The service is created and started by hand with the recorded intent so that the download
        // actually runs.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // The APK is expected in the cache folder under the download URL's last path segment; the
        // regex drops everything up to the last slash.
        File apk = new File(AppHost.app().getCacheDir(), service.getStringExtra("downloadUrl").replaceAll(".*/", ""));
        AppHost.idleUntil(() -> apk.length() > 0);
    }

    // ---- helpers

    /** The home screen from the launcher, then the me tab. */
    static MainActivity meTab() throws Exception {
        // Index 4 of the home menu grid is the me tab; idling lets the tab switch finish before
        // the caller looks at it.
        MainActivity main = AppHost.home();
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        AppHost.idle();
        return main;
    }

    /** Starts an activity of the app with extras given as name, value pairs. */
    static Activity open(Class<? extends Activity> cls, Object... extras) throws Exception {
        Intent i = new Intent(AppHost.app(), cls);
        // Extras come in name, value pairs; an Integer value becomes an int extra, and any other
        // value is cast to String.
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) {
                i.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            } else {
                i.putExtra((String) extras[k], (String) extras[k + 1]);
            }
        }
        return AppHost.start(i);
    }

    /** A friend request by the add-friend screen: search by nickname, apply. */
    static void applyFriend(Activity add, String nickname) {
        type(add, R.id.editTextSearch, nickname);
        // Only the Enter key's ACTION_UP is sent, and that is what starts the search.
        add.findViewById(R.id.editTextSearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHost.idleUntil(() -> add.findViewById(R.id.tv_add) != null && add.findViewById(R.id.tv_add).isShown());
        click(add, R.id.tv_add);
        // The add button's label switching to the sent text shows the request reached the server.
        AppHost.idleUntil(() -> add.getString(R.string.str_sended).equals(text(add, R.id.tv_add)));
        // The screen is finished so that it does not stay on top of the screens opened next.
        add.finish();
    }

    /** Back to an activity the user left: it pauses and resumes. */
    static void back(Activity a, java.util.function.BooleanSupplier until) {
        // Pausing then resuming runs the activity's onResume again, which is how screens reload
        // after a child screen closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppHost.idleUntil(until);
    }

    /**
     * The screen's main fragment sits in fragment_container; the cast requires a FragmentActivity.
     */
    static Fragment frag(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types into several fields: id, text, id, text... */
    static void fill(Activity a, Object... idText) {
        // Arguments alternate between a view id (Integer) and the text to type into it.
        for (int k = 0; k < idText.length; k += 2) {
            type(a, (Integer) idText[k], (String) idText[k + 1]);
        }
    }

    /**
     * The view must exist and be a TextView, or this throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shows(Object where, String text) {
        // Accepts an Activity or Dialog (searched from its window's decor view) or a View; any
        // other object fails the cast.
        View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView()
                : where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
        return AppHost.visibleTexts(root).contains(text);
    }

    static String toast() {
        // Returns null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idles so that whatever the click sets off has run before the caller checks.
        AppHost.idle();
    }

    static void pickDialogItem(int position) {
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
        // Picks a row of the current list dialog by position, using the same number as its row id.
        lv.performItemClick(lv.getChildAt(position), position, position);
        AppHost.idle();
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // Passing null as the target means only static fields can be set this way.
        f.set(null, value);
    }

    /** The addresses of the requests that the app sends from now on. */
    static List<String> urlsSent() {
        // A thread-safe list, because the interceptor adds to it from OkHttp's threads while the
        // test reads it.
        List<String> urls = new CopyOnWriteArrayList<>();
        // A copy of the current client with one added interceptor that records each request URL
        // before passing it on.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build();
        // The copy replaces the client inside the OkHttpUtils singleton, so every later request
        // goes through the recorder.
        ReflectionHelpers.setField(OkHttpUtils.getInstance(), "okHttpClient", client);
        return urls;
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only in the object's own class, not in its superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so that lambdas passed to idleUntil can call this without
            // declaring exceptions.
            throw new AssertionError(e);
        }
    }
}
