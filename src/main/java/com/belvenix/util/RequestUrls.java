/*
 * Builds request payloads from key/value pairs given in order. query joins them with UTF-8
 * URL-encoded values, and sign hands that string to CipherUtil.decrypt and returns the result.
 * form splits a plain query back into a map. uid, username, device id and time are read from
 * UserSession, AppInfo and the clock at call time, so one call gives different payloads for
 * different users or seconds.
 */
package com.belvenix.util;

import android.content.Context;

import com.belvenix.app.MyApplication;
import com.belvenix.entity.AddressResponse;
import com.belvenix.entity.Auth;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.entity.MyShowItem;
import com.belvenix.entity.UploadMyShowVideoResponse;
import com.belvenix.entity.UploadUgcVideoResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.util.crypto.CipherUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 请求地址与参数。
 * sign*: 表单字段 q 的值，"k1=v1&k2=v2..."（值经 URLEncoder 编码）DES 加密后 BASE64（CipherUtil.decrypt）。
 * 多个操作共用一个地址时 q 里带 op=操作名。build*: 明文查询串或完整地址。
 */
public class RequestUrls {

    /**
     * Base of every build*Url address; each adds a script path, a question mark and a plain query.
     */
    private static final String API2 = "https://api2.tvportal.example";
    // 本台频道标识（刮刮乐、转盘、摇一摇渠道）
    private static final String CHANNEL = "taiyuan";

    /** k1, v1, k2, v2... 拼成查询串，null 值记为空 */
    private static String query(String... kv) {
        StringBuilder sb = new StringBuilder();
        // Reads pairs two at a time; an odd trailing key has no value and is dropped, so ("a",
        // "1", "b") yields a=1.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // The separator goes only between pairs: three pairs give two ampersands.
            if (sb.length() > 0) sb.append('&');
            try {
                // Keys are appended as given and only values are encoded, so keys must already be
                // URL-safe. A space becomes + and 中 becomes %E4%B8%AD.
                sb.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every JVM must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /** 把 build* 的查询串拆回表单字段（值解码），账号密码、验证码随请求体发送，不进地址 */
    public static HashMap<String, String> form(String query) {
        HashMap<String, String> fields = new HashMap<>();
        // Each pair must contain =; without one, indexOf gives -1 and substring(0, -1) throws. An
        // empty query also throws, since split returns one empty pair. A repeated key keeps its
        // last value.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                // Splits at the first =, so a decoded value may contain more; a=x%3Dy maps a to
                // x=y.
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static String sign(String... kv) {
        // CipherUtil.decrypt receives the plain query built here, and its return value is the
        // payload.
        return CipherUtil.decrypt(query(kv));
    }

    private static String uid() {
        UserResponse.User user = UserSession.getUser();
        Auth auth = UserSession.getAuth();
        // Prefers the full user's numeric uid, then the auth record's uid string, and falls back
        // to an empty value when neither exists.
        return user != null ? String.valueOf(user.uid) : auth != null ? auth.uid : "";
    }

    private static String username() {
        return UserSession.getUser() == null ? "" : UserSession.getUser().username;
    }

    private static String time() {
        // Whole seconds, truncated: 12,999 ms gives 12.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String s(int i) {
        return String.valueOf(i);
    }

    public static String getImei() {
        // The same AppInfo device id that is sent as deviceid in every signed payload.
        return AppInfo.getDeviceId(MyApplication.getInstance());
    }

    // ---- 摇一摇 / 用户

    public static String signBaseParams() {
        // Pair order is uid, deviceid, time; with no user the uid value is empty.
        return sign("uid", uid(), "deviceid", getImei(), "time", time());
    }

    public static String signSmsCodeParams(String mobile, String vcode) {
        return sign("mobile", mobile, "vcode", vcode);
    }

    public static String signLoginParams(String username, String password) {
        // The password is value-encoded like any other, so & or = inside it can't split the pair
        // list.
        return sign("username", username, "password", password);
    }

    public static String signRegisterStepParams(String mobile, String password, String code) {
        return sign("mobile", mobile, "password", password, "code", code);
    }

    public static String signUidParams(String uid) {
        return sign("uid", uid);
    }

    public static String signUsernameParams() {
        return sign("username", username());
    }

    public static String signUserGetParams() {
        return sign("op", "userGet", "uid", uid());
    }

    public static String signProfileUpdateParams(Context context, MyProfileResponse.MyProfileData p) {
        // p must be non-null, since its fields are read directly. sex goes through s(), and null
        // text fields become empty values.
        return sign("op", "profileUpdate", "uid", uid(), "nickname", p.nickname, "realname", p.realname,
                "sex", s(p.sex), "education", p.education, "identityid", p.identityid);
    }

    public static String signUidTimeParams() {
        return sign("uid", uid(), "time", time());
    }

    public static String signUserDeviceParams() {
        return sign("uid", uid(), "username", username(), "deviceid", getImei());
    }

    public static String signCipherParams(String cipher) {
        return sign("cipher", cipher);
    }

    public static String signUidCipherParams(String cipher) {
        // Like signCipherParams, but with the current uid placed first.
        return sign("uid", uid(), "cipher", cipher);
    }

    public static String signPageParams(int page) {
        return sign("page", s(page));
    }

    public static String signChangePasswordParams(String oldPassword, String newPassword) {
        // Both passwords go into one signed string as separate encoded values.
        return sign("oldpassword", oldPassword, "newpassword", newPassword);
    }

    public static String signDeviceParams() {
        // device_type is fixed; only the device id varies.
        return sign("deviceid", getImei(), "device_type", "android");
    }

    public static String signUsernameListParams() {
        // Same pairs as signUsernameParams, so the two give the same output.
        return sign("username", username());
    }

    // ---- 优惠券 (api_get_coupons 共用)

    public static String signCategoryListParams() {
        // Takes no arguments: the pairs are always just op=categoryList.
        return sign("op", "categoryList");
    }

    public static String signCategoryPageParams(int page, String cid) {
        // Sent as op, page, cid, the reverse of the parameter order.
        return sign("op", "categoryPage", "page", s(page), "cid", cid);
    }

    public static String signListPageParams(int page) {
        return sign("op", "listPage", "page", s(page));
    }

    public static String signInfoParams(String id) {
        return sign("op", "info", "id", id);
    }

    public static String signSearchParams(String keyword, int page) {
        // The keyword is encoded before signing, so a space in a search is sent as +.
        return sign("op", "search", "keyword", keyword, "page", s(page));
    }

    public static String signCouponBuyParams(String id) {
        return sign("op", "couponBuy", "id", id);
    }

    public static String signCouponListParams(int page) {
        return sign("op", "couponList", "page", s(page));
    }

    // ---- 摇奖、刮刮乐、转盘

    public static String signForumPageParams(int page, int type) {
        // Both ints go through s(): page 2 and type 1 give page=2&type=1.
        return sign("page", s(page), "type", s(type));
    }

    public static String signChannelUidParams() {
        return sign("channel", CHANNEL, "uid", uid());
    }

    public static String signChannelDrawParams(int draw) {
        // Carries CHANNEL and the draw number only; no uid is added.
        return sign("channel", CHANNEL, "draw", s(draw));
    }

    public static String signChannelUserParams() {
        // uid and username both come from UserSession at call time.
        return sign("channel", CHANNEL, "uid", uid(), "username", username());
    }

    public static String signUidCflagParams() {
        // CHANNEL is sent here under the key cflag instead of channel.
        return sign("uid", uid(), "cflag", CHANNEL);
    }

    public static String signPositionParams() {
        // Takes no input: the pairs are always position=shake.
        return sign("position", "shake");
    }

    public static String signUidDeviceParams() {
        return sign("uid", uid(), "deviceid", getImei());
    }

    public static String signTidParams(String tid) {
        return sign("tid", tid);
    }

    public static String signTimeParams() {
        // Holds only the current second, so the pairs change once per second.
        return sign("time", time());
    }

    public static String signChannelUidOnlyParams() {
        // Same pairs as signChannelUidParams.
        return sign("channel", CHANNEL, "uid", uid());
    }

    public static String signChannelOnlyParams() {
        return sign("channel", CHANNEL);
    }

    // ---- 报料

    public static String signFixedPageParams(int page) {
        // Same pairs as signPageParams and signFriendPageParams.
        return sign("page", s(page));
    }

    public static String signPageUsernameParams(int page) {
        // username is empty when nobody is signed in.
        return sign("page", s(page), "username", username());
    }

    /** 上传接口 (api_video.php) 共用：op 区分报料和麦秀 */
    public static String signPostVideoParams() {
        return sign("op", "postVideo");
    }

    public static String signUploadVideoParams(UploadUgcVideoResponse video) {
        UploadUgcVideoResponse.UgcVideo v = video == null ? null : video.data;
        // With no response or no data, sign() gets no pairs and signs an empty query. Otherwise
        // encode_file, image and duration from the upload result are sent.
        return v == null ? sign() : sign("encode_file", v.encode_file, "image", v.image, "duration", v.duration);
    }

    public static String signTidPageParams(int page, String tid) {
        // Order is tid, page: the same pairs as signThreadPageParams and signPageTidParams.
        return sign("tid", tid, "page", s(page));
    }

    // ---- 地址 (api_auction_mail_addr 共用)

    public static String signOpGetParams() {
        return sign("op", "get");
    }

    public static String signDeleteParams(String adid) {
        return sign("op", "delete", "adid", adid);
    }

    public static String signAddressSaveParams(String mobile, AddressResponse.AddressData data, String name, String address) {
        // Region fields come from data when present; with a null data, pid, cid, mid, postcode and
        // zone are all sent empty while mobile, name and address still go out. pid and cid are
        // ints turned into strings.
        return sign("op", "addressSave", "mobile", mobile, "name", name, "address", address,
                "pid", data == null ? "" : s(data.pid), "cid", data == null ? "" : s(data.cid),
                "mid", data == null ? "" : data.mid, "postcode", data == null ? "" : data.postcode,
                "zone", data == null ? "" : data.zone);
    }

    // ---- 活动、公告

    public static String signStatusParams() {
        return sign("status", "all");
    }

    public static String signIdParams(String id) {
        return sign("id", id);
    }

    public static String signEidParams(String eid) {
        return sign("eid", eid);
    }

    public static String signPageTimeParams(int page) {
        // time is read at call time, so two calls made seconds apart differ.
        return sign("page", s(page), "time", time());
    }

    // ---- 微社区、主持人

    public static String signListForumParams() {
        return sign("list", "forum");
    }

    public static String signUidOnlyParams() {
        return sign("uid", uid());
    }

    public static String signForumThreadListParams(String fid, int page) {
        // Order is fid, page; signFidPageThreadParams gives the same pairs.
        return sign("fid", fid, "page", s(page));
    }

    public static String signThreadPageParams(String tid, int page) {
        return sign("tid", tid, "page", s(page));
    }

    public static String signReplyThreadParams(String fid, String tid, String message) {
        // message is encoded before signing, so & or = inside it can't break the pair list.
        return sign("fid", fid, "tid", tid, "message", message);
    }

    public static String signPostThreadParams(String fid, String title, String content) {
        return sign("fid", fid, "title", title, "content", content);
    }

    public static String signPageUsernameTimeParams(int page) {
        // Three pairs: page, then username and time from the session and the clock.
        return sign("page", s(page), "username", username(), "time", time());
    }

    /** api_host_list 共用 */
    public static String signPageForumParams(int page) {
        return sign("op", "pageForum", "page", s(page));
    }

    public static String signThreadListParams(int page, String fid) {
        // Sent as op, fid, page, the reverse of the parameter order.
        return sign("op", "threadList", "fid", fid, "page", s(page));
    }

    public static String signFidHomeSliderParams(String fid) {
        return sign("fid", fid, "slider", "home");
    }

    public static String signPageTidParams(int page, String tid) {
        // Takes page first but sends tid before page, like signTidPageParams.
        return sign("tid", tid, "page", s(page));
    }

    public static String signPostMessageParams(String fid, String tid, String message) {
        // Same pairs and order as signReplyThreadParams.
        return sign("fid", fid, "tid", tid, "message", message);
    }

    public static String signFidPageThreadParams(String fid, int page) {
        return sign("fid", fid, "page", s(page));
    }

    // ---- 麦秀 (api_get_myshows 共用)

    public static String signCategoryParams() {
        return sign("op", "category");
    }

    public static String signVideoListParams(int page, String fid, int listType) {
        // listType is an int sent as listtype, last after fid.
        return sign("op", "videoList", "page", s(page), "fid", fid, "listtype", s(listType));
    }

    public static String signMyShowPostParams(String fid, MyShowItem item) {
        // A null item sends an empty title.
        return sign("op", "myShowPost", "fid", fid, "title", item == null ? "" : item.title);
    }

    public static String signMyShowPostVideoParams(UploadMyShowVideoResponse video, String fid, MyShowItem item) {
        UploadMyShowVideoResponse.UgcVideo v = video == null ? null : video.data;
        // Each video field falls back to empty on its own, so a missing upload still sends op, fid
        // and title with empty video fields.
        return sign("op", "myShowPostVideo", "fid", fid, "title", item == null ? "" : item.title,
                "encode_file", v == null ? "" : v.encode_file, "image", v == null ? "" : v.image,
                "duration", v == null ? "" : v.duration);
    }

    public static String signCommentsListParams(int page, String tid) {
        return sign("op", "commentsList", "page", s(page), "tid", tid);
    }

    public static String signLikeListParams(int page, String tid) {
        // Same shape as signCommentsListParams, with op likeList.
        return sign("op", "likeList", "page", s(page), "tid", tid);
    }

    public static String signPostLikeParams(String fid, String tid) {
        return sign("op", "postLike", "fid", fid, "tid", tid);
    }

    public static String signPostCommentParams(String replyTo, String fid, String tid, String message) {
        // replyto comes right after op; a null replyTo is sent as an empty value.
        return sign("op", "postComment", "replyto", replyTo, "fid", fid, "tid", tid, "message", message);
    }

    public static String signIsLikedParams(String tid) {
        // Only op and tid: the current user is not in the pairs.
        return sign("op", "isLiked", "tid", tid);
    }

    // ---- 好友、私信

    public static String signApplyFriendParams(String fuid) {
        // The current uid goes first, then the given fuid.
        return sign("uid", uid(), "fuid", fuid);
    }

    public static String signFriendNidParams(String fuid, String nid) {
        return sign("fuid", fuid, "nid", nid);
    }

    public static String signFuidOnlyParams(String fuid) {
        return sign("fuid", fuid);
    }

    public static String signPageUidParams(int page) {
        return sign("page", s(page), "uid", uid());
    }

    public static String signKeywordParams(String keyword) {
        return sign("keyword", keyword);
    }

    public static String signPageUidFidParams(int page, String fuid) {
        // Order is page, current uid, fuid.
        return sign("page", s(page), "uid", uid(), "fuid", fuid);
    }

    public static String signMessageParams(String fuid, String message) {
        return sign("fuid", fuid, "message", message);
    }

    public static String signFriendPageParams(int page) {
        return sign("page", s(page));
    }

    // ---- 用户中心查询串（明文）

    public static String buildFlagParams() {
        // form turns this result back into the map {flag=app}.
        return query("flag", "app");
    }

    /** password 已由调用方 URL 编码，原样拼入 */
    public static String buildRegisterParams(String username, String password, String captcha, String uniqid) {
        // Only password skips encoding and is pasted in as given, so a null becomes empty and an
        // already-encoded a%26b stays a%26b. form later decodes it once, to a&b; query encodes the
        // other values.
        return query("username", username) + "&password=" + (password == null ? "" : password) + "&" + query("captcha", captcha, "uniqid", uniqid);
    }

    public static String buildCaptchaParams(String mobile, String captcha, String uniqid) {
        // All values are encoded, so form on the result returns the original mobile, captcha and
        // uniqid.
        return query("mobile", mobile, "captcha", captcha, "uniqid", uniqid);
    }

    public static String buildTokenParams(String token) {
        return query("token", token);
    }

    public static String buildTokenOnlyParams(String token) {
        // Same output as buildTokenParams.
        return query("token", token);
    }

    public static String buildTokenPasswordParams(String token, String password) {
        return query("token", token, "password", password);
    }

    public static String buildMobileParams(String mobile) {
        return query("mobile", mobile);
    }

    public static String buildMobileAltParams(String mobile) {
        // Same output as buildMobileParams.
        return query("mobile", mobile);
    }

    public static String buildTokenPasswordAltParams(String token, String password) {
        // Same output as buildTokenPasswordParams.
        return query("token", token, "password", password);
    }

    public static String buildOAuthParams(String openId, String accessToken, String platform) {
        return query("openid", openId, "access_token", accessToken, "platform", platform);
    }

    public static String buildTokenMobilePasswordParams(String token, String mobile, String password) {
        return query("token", token, "mobile", mobile, "password", password);
    }

    // ---- 新闻、评论、点播地址 (api2)

    public static String buildContentListUrl(String catId, int page) {
        // A full GET address: catId 12 and page 1 end it with ?catid=12&page=1.
        return API2 + "/api/getnewslist.php?" + query("catid", catId, "page", s(page));
    }

    public static String buildNewsSearchUrl(String keyword, int page) {
        return API2 + "/api/searchnews.php?" + query("keyword", keyword, "page", s(page));
    }

    public static String buildSpecialDetailUrl(String catId, String specialId) {
        // specialId is sent under the key gid.
        return API2 + "/api/getspecial.php?" + query("catid", catId, "gid", specialId);
    }

    public static String buildCommentListUrl(String catId, String gid, int page, int count) {
        // Order is catid, gid, page, count; both ints go through s().
        return API2 + "/api/getcommentlist.php?" + query("catid", catId, "gid", gid, "page", s(page), "count", s(count));
    }

    public static String buildAgreeUrl(String commentId) {
        // commentId is sent under the key id.
        return API2 + "/ajaxrequest/agreecomment.php?" + query("id", commentId);
    }

    public static String buildCommentAdUrl(String catId) {
        return API2 + "/api/getcommentad.php?" + query("catid", catId);
    }

    public static String buildAltAgreeUrl(String gid) {
        return API2 + "/ajaxrequest/agree.php?" + query("gid", gid);
    }

    public static String buildVodAdUrl(String catId) {
        return API2 + "/api/getvodad.php?" + query("catid", catId);
    }

    public static String buildLiveAdUrl(String tid) {
        return API2 + "/api/getlivead.php?" + query("tid", tid);
    }

    public static String buildVodSearchUrl(String keyword, int page) {
        // v=2 is added after keyword and page on every call.
        return API2 + "/api/searchvod.php?" + query("keyword", keyword, "page", s(page), "v", "2");
    }
}
