/*
 * Static helpers that pack screen arguments into a Bundle under fixed string keys and start the
 * matching Activity. Most open methods build the Bundle and pass it to startActivityWithBundle,
 * which attaches the extras, starts the target and applies the push-right-in/push-left-out
 * transition. The other start methods differ in Intent flags, in result handling, or in having no
 * extras. The keys written here must match the keys each target Activity reads, so renaming a key
 * on one side silently breaks the other. dispatchHudongClick maps an interaction type code to a
 * screen, sends some codes to login first, and records clicks through two analytics calls.
 */
package com.belvenix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvenix.act.AudioPlayerActivity;
import com.belvenix.act.BindNumActivity;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.CompereDetailTieListActivity;
import com.belvenix.act.CompereTieDetailActivity;
import com.belvenix.act.CouponDetailActivity;
import com.belvenix.act.CouponListActivity;
import com.belvenix.act.CouponTypeListActivity;
import com.belvenix.act.FeedbackActivity;
import com.belvenix.act.FeedbackDetailActivity;
import com.belvenix.act.FeedbackListActivity;
import com.belvenix.act.FindPasswordActivity;
import com.belvenix.act.JoinActivity;
import com.belvenix.act.JoinDetailActivity;
import com.belvenix.act.LivePlayerActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.act.MapActivity;
import com.belvenix.act.MyLiveShakePrizeActivity;
import com.belvenix.act.MyScratchPrizeActivity;
import com.belvenix.act.MyShowActivity;
import com.belvenix.act.MyShowDetailActivity;
import com.belvenix.act.MyShowListActivity;
import com.belvenix.act.MyUGCListActivity;
import com.belvenix.act.NativeWheelActivity;
import com.belvenix.act.NewsDetailActivity;
import com.belvenix.act.NewsImageActivity;
import com.belvenix.act.PictureDetailActivity;
import com.belvenix.act.PlayerActivity;
import com.belvenix.act.PostActivity;
import com.belvenix.act.ScratchActivity;
import com.belvenix.act.ServiceActivity;
import com.belvenix.act.ShakeCommonActivity;
import com.belvenix.act.ShopDetailPicActivity;
import com.belvenix.act.SpecialActivity;
import com.belvenix.act.SystemMSGActivity;
import com.belvenix.act.UGCSendActivity;
import com.belvenix.act.VodListActivity;
import com.belvenix.act.VodPlayerActivity;
import com.belvenix.act.VodSearchActivity;
import com.belvenix.act.VoteActivity;
import com.belvenix.act.VoteDetailActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.android.R;
import com.belvenix.entity.VideoADResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.fragment.hudong.HudongFragment;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state and every member is static, so callers never need an instance.
 */
public class ActivityLauncher {
    /**
     * 在应用内浏览器中打开链接
     */
    public static void openBrowser(Context context, String title, String cover, String url) {
        // Throws a NullPointerException before any Intent is built; the other launchers that
        // repeat this check behave the same way.
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        // When StringUtils.isEmpty reports the url empty, only a toast is shown and no Activity is
        // started.
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.empty_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            // The cover image goes under "url_image", the key every launcher in this class uses
            // for a cover.
            bundle.putString("url_image", cover);
            startActivityWithBundle(context, BrowserActivity.class, bundle);
        }
    }

    /**
     * 在应用内浏览器中打开链接，可设置是否显示分享按钮
     */
    public static void openBrowserWithShare(Context context, String title, String cover, String url, boolean showShare) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.empty_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putString("url_image", cover);
            // Only this browser launcher writes "share_button"; openBrowser and openBrowserNewTask
            // leave the key out, so the target falls back to whatever default it applies when
            // reading it.
            bundle.putBoolean("share_button", showShare);
            startActivityWithBundle(context, BrowserActivity.class, bundle);
        }
    }


    /**
     * Same keys as openNewsDetail, only the target differs, so the two must change together.
     * pageTitle goes under "page_title" and newsType under "type".
     */
    public static void openWebVideo(Context context, String catId, String gid, int commentCount, String pageTitle, String title, String content, String cover, String url, String shareUrl, int showComment, int newsType) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.empty_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", pageTitle);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("url", url);
            bundle.putString("share_url", shareUrl);
            bundle.putString("url_image", cover);
            bundle.putString("catid", catId);
            bundle.putString("gid", gid);
            bundle.putInt("count", commentCount);
            bundle.putInt("showComment", showComment);
            // newsType is passed through as an int, and neither this method nor openNewsDetail
            // branches on its value.
            bundle.putInt("type", newsType);
            startActivityWithBundle(context, WebVideoActivity.class, bundle);
        }
    }

    public static void openNewsDetail(Context context, String catId, String gid, int commentCount, String
            pageTitle, String title, String content, String cover, String url, String shareUrl, int showComment, int newsType) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.empty_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", pageTitle);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("url", url);
            bundle.putString("share_url", shareUrl);
            bundle.putString("url_image", cover);
            bundle.putString("catid", catId);
            bundle.putString("gid", gid);
            bundle.putInt("count", commentCount);
            bundle.putInt("showComment", showComment);
            bundle.putInt("type", newsType);
            startActivityWithBundle(context, NewsDetailActivity.class, bundle);
        }
    }


    public static void openLogin(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        // Goes through startActivity, so LoginActivity opens with NEW_TASK|CLEAR_TOP and carries
        // no extras.
        startActivity(context, LoginActivity.class);
    }

    public static void openPlayer(Context context, String title, String cover, ArrayList<String> playlist) {
        // Unlike the other launchers, a null context or a null or empty playlist makes this return
        // silently instead of throwing or showing a toast.
        if (context == null) {
            return;
        }
        if (playlist == null || playlist.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("playlist", playlist);
        bundle.putString("url_image", cover);
        startActivityWithBundle(context, PlayerActivity.class, bundle);
    }

    public static void openCouponDetail(Context context, String id) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivityWithBundle(context, CouponDetailActivity.class, bundle);
    }

    public static void openCouponTypeList(Context context, String id, String type, String title) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        // The id argument is stored under "cid", not "id".
        bundle.putString("cid", id);
        bundle.putString("type", type);
        bundle.putString("title", title);
        startActivityWithBundle(context, CouponTypeListActivity.class, bundle);
    }

    /**
     * The picture's url is stored under the key "pic".
     */
    public static void openShopDetailPic(Context context, String type, String picUrl) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("pic", picUrl);
        startActivityWithBundle(context, ShopDetailPicActivity.class, bundle);
    }

    public static void openCouponTypeListByType(Context context, String type) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // cid is fixed to "0" here, while openCouponTypeList passes a caller-supplied id under the
        // same key.
        bundle.putString("cid", "0");
        startActivityWithBundle(context, CouponTypeListActivity.class, bundle);
    }

    /**
     * The type argument is stored under the key "type". openMyLiveShakePrize does the same.
     */
    public static void openMyScratchPrize(Context context, String type) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        startActivityWithBundle(context, MyScratchPrizeActivity.class, bundle);
    }

    public static void openMyLiveShakePrize(Context context, String type) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        startActivityWithBundle(context, MyLiveShakePrizeActivity.class, bundle);
    }

    public static void openMyUGCList(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        startActivity(context, MyUGCListActivity.class);
    }

    public static void openJoinDetail(Context context, String id, String imgurl) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("imgurl", imgurl);
        startActivityWithBundle(context, JoinDetailActivity.class, bundle);
    }

    /**
     * 在新任务中打开应用内浏览器
     */
    public static void openBrowserNewTask(Context context, String title, String cover, String url) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.empty_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putString("url_image", cover);
            // Uses startActivityNewTask, so the browser starts with FLAG_ACTIVITY_NEW_TASK and
            // without CLEAR_TOP, unlike openBrowser.
            startActivityNewTask(context, BrowserActivity.class, bundle);
        }

    }

    public static void openFeedbackList(Context context, String id, String title) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        // The id argument goes under "fid", the same key openFeedbackDetail uses for its fid.
        bundle.putString("fid", id);
        bundle.putString("title", title);
        startActivityWithBundle(context, FeedbackListActivity.class, bundle);
    }

    public static void openFeedbackDetail(Context context, String tid, String fid) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        // The parameters come in the order tid, then fid, and each is stored under its own key, so
        // swapping the arguments at a call site puts each value under the wrong key.
        bundle.putString("fid", fid);
        bundle.putString("tid", tid);
        startActivityWithBundle(context, FeedbackDetailActivity.class, bundle);
    }


    public static void startActivity(Context context, Class<?> cls) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Intent intent = new Intent(context, cls);
        // NEW_TASK|CLEAR_TOP means that if an instance of cls is already in the task, the
        // activities above it are cleared instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast on the next statement requires an Activity; any other non-null Context throws
        // ClassCastException at that point.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        if (activity == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Intent intent = new Intent(activity, cls);
        // The result comes back to activity.onActivityResult with this requestCode; no extras are
        // attached here.
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition only takes effect when it is called right after the start
        // call, so these two calls must stay in this order.
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    public static void startActivityForResultWithBundle(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        if (activity == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Intent intent = new Intent(activity, cls);
        // putExtras copies every mapping of bundle into the Intent, so later changes to bundle do
        // not reach the started Activity.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        // An Application context is rejected explicitly here; other non-Activity contexts are not
        // checked and still depend on the Activity cast below.
        if (context instanceof Application) {
            throw new RuntimeException("context must from Activity");
        }
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        // No flags are set, so the target is pushed onto the caller's current task.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    public static void startActivityNewTask(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Intent intent = new Intent(context, cls);
        // Only NEW_TASK is set, unlike startActivity, which also adds CLEAR_TOP; the Activity cast
        // below still requires an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
    }

    public static void openCommon(Context context, int fragment, String title) {
        // There is no null check here, because a null context reaches startActivityWithBundle,
        // which throws the same NullPointerException; openComment, openProgramList and
        // openCommonWithFid also start CommonActivity with fixed "fragment" values.
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", fragment);
        bundle.putString("title", title);
        startActivityWithBundle(context, CommonActivity.class, bundle);
    }

    public static void openNewsImage(Context context, String title, String content, String cover, String shareUrl, String url, String catId, String gid, int commentCount, int showComment) {
        // Uses the same keys as openNewsDetail except "page_title" and "type", and has no
        // empty-url check; note that shareUrl comes before url in this parameter list, the reverse
        // of openNewsDetail.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("share_url", shareUrl);
        bundle.putString("url_image", cover);
        bundle.putString("url", url);
        bundle.putString("catid", catId);
        bundle.putString("gid", gid);
        bundle.putInt("count", commentCount);
        bundle.putInt("showComment", showComment);
        startActivityWithBundle(context, NewsImageActivity.class, bundle);
    }


    public static void openSpecial(Context context, String catid, String gid, String share_url, String cover, String title, String content) {
        Bundle bundle = new Bundle();
        // Writes "fragment" = 6 even though the target is SpecialActivity rather than
        // CommonActivity.
        bundle.putInt("fragment", 6);
        bundle.putString("title", title);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putString("share_url", share_url);
        bundle.putString("url_image", cover);
        bundle.putString("content", content);
        startActivityWithBundle(context, SpecialActivity.class, bundle);
    }

    public static void openPictureDetail(Context context, int index, String title, String[] list) {//list是照片数组
        Bundle bundle = new Bundle();
        bundle.putStringArray("pics", list);
        bundle.putString("title", title);
        // The index argument is stored under "id", next to the picture array under "pics".
        bundle.putInt("id", index);
        startActivityWithBundle(context, PictureDetailActivity.class, bundle);
    }

    public static void openPost(Activity context, int type, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", id);
        bundle.putInt("type", type);
        // Started for a result, which is why this takes an Activity; the result returns to
        // context.onActivityResult with requestCode.
        startActivityForResultWithBundle(context, PostActivity.class, requestCode, bundle);
    }

    public static void openMyShowList(Context context, String fid, String title, int listtype) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        bundle.putInt("listtype", listtype);
        startActivityWithBundle(context, MyShowListActivity.class, bundle);
    }

    public static void openMyShowDetail(Context context, String tid, String fid,
                                        String message, String subject, String date,
                                        String video, String image, String uid,
                                        String headerimg, int zan, int comment, String nick) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("fid", fid);
        bundle.putString("message", message);
        bundle.putString("subject", subject);
        // Several values are renamed on the way in: date goes under "dateline", zan under
        // "likecount", comment under "commentcount" and nick under "username".
        bundle.putString("dateline", date);
        bundle.putString("video", video);
        bundle.putString("image", image);
        bundle.putString("uid", uid);
        bundle.putString("headerimg", headerimg);
        bundle.putInt("likecount", zan);
        bundle.putInt("commentcount", comment);
        bundle.putString("username", nick);
        startActivityWithBundle(context, MyShowDetailActivity.class, bundle);
    }

    public static void openMap(Context context, String lon, String lat, String name) {
        Bundle bundle = new Bundle();
        // Longitude goes under "x" and latitude under "y", both as strings, and name goes under
        // "addr".
        bundle.putString("x", lon);
        bundle.putString("y", lat);
        bundle.putString("addr", name);
        startActivityWithBundle(context, MapActivity.class, bundle);
    }

    public static void openVodSearch(Context context) {
        // Goes through startActivity, so the search screen opens with NEW_TASK|CLEAR_TOP and needs
        // an Activity context.
        startActivity(context, VodSearchActivity.class);
    }

    public static void openLivePlayer(Context context, VideoADResponse videoADResponse, String title, String liveUrl, String tid, int fid) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        // fid is stored with putInt here and in openAudioPlayer, so those targets must read it
        // with getInt; most other launchers store fid as a String.
        bundle.putInt("fid", fid);
        bundle.putString("live_url", liveUrl);
        // The ad response must be Serializable to be accepted by putSerializable and is stored
        // under "video_ad".
        bundle.putSerializable("video_ad", videoADResponse);
        bundle.putString("title", title);
        startActivityWithBundle(context, LivePlayerActivity.class, bundle);
    }

    public static void openAudioPlayer(Context context, String tid, int fid) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putInt("fid", fid);
        startActivityWithBundle(context, AudioPlayerActivity.class, bundle);
    }

    public static void openProgramList(Context context, String fid) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", 8);
        bundle.putString("title", context.getString(R.string.program_list));
        bundle.putString("title", fid);
        startActivityWithBundle(context, CommonActivity.class, bundle);
    }

    public static void openVodList(Context context, String fid, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        startActivityWithBundle(context, VodListActivity.class, bundle);
    }

    public static void openVodPlayer(Context context, VodListResponse.DataBean.CatInfo data, ArrayList<VodListResponse.DataBean.VodlistBean> vodList, String tid, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("tid", tid);
        // Both vod types must be Parcelable to be stored by putParcelableArrayList and
        // putParcelable.
        bundle.putParcelableArrayList("vodList", vodList);
        bundle.putParcelable("cat_info", data);
        startActivityWithBundle(context, VodPlayerActivity.class, bundle);
    }

    public static void openFindPassword(Context context, String token, String userId) {
        Bundle bundle = new Bundle();
        // The token goes under "accessToken" and the user id under "userId", both passed through
        // without any check.
        bundle.putString("accessToken", token);
        bundle.putString("userId", userId);
        startActivityWithBundle(context, FindPasswordActivity.class, bundle);
    }

    public static void openService(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        startActivityWithBundle(context, ServiceActivity.class, bundle);
    }

    public static void openBindNum(Context context, String bindtoken, String needbind) {
        Bundle bundle = new Bundle();
        bundle.putString("bindtoken", bindtoken);
        bundle.putString("needbind", needbind);
        startActivityWithBundle(context, BindNumActivity.class, bundle);
    }

    /**
     * 按互动类型码打开对应页面，未匹配的类型用应用内浏览器打开
     */
    public static void dispatchHudongClick(Context context, String title, String cover, String url, String actiontype) {
        // The Bundle starts with only "title"; branches that start an Activity directly add their
        // own keys to it, while branches that call another launcher ignore it and build their own.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // A switch on a String throws NullPointerException when actiontype is null; any unmatched
        // code falls to default and opens the url in the browser, the same as "20003".
        switch (actiontype) {
            case "20003":
                openBrowser(context, title, cover, url);
                break;
            case "20009":
                openVoteDetailTyped(context, title, url);
                break;
            case "20010":
                // When UserSession reports no login, the login screen opens instead of the target;
                // cases 10002, 10001, 10005, 10000 and 10011 follow the same rule.
                if (UserSession.isLoggedIn()) {
                    bundle.putInt("type", 1);
                    bundle.putString("url", url);
                    startActivityWithBundle(context, MyShowDetailActivity.class, bundle);
                } else {
                    openLogin(context);
                }
                break;
            case "20006":
                // These url-driven cases reuse the detail screens with type 1 and a url, instead
                // of the id keys that the direct launchers pass.
                bundle.putInt("type", 1);
                bundle.putString("url", url);
                startActivityWithBundle(context, JoinDetailActivity.class, bundle);
                break;
            case "20004":
                bundle.putInt("type", 1);
                bundle.putString("url", url);
                startActivityWithBundle(context, FeedbackDetailActivity.class, bundle);
                break;
            case "20008":
                bundle.putInt("type", 1);
                bundle.putString("url", url);
                startActivityWithBundle(context, CouponDetailActivity.class, bundle);
                break;
            case "10013":
                // Same as "20003", but with the share button turned on.
                openBrowserWithShare(context, title, cover, url, true);
                break;
            case "10002":    // 现场摇
                if (UserSession.isLoggedIn()) {
                    // type_shake differs per case (26 here, 27 for "10001", 1 for "10000"), and
                    // all three open ShakeCommonActivity.
                    bundle.putInt("type_shake", 26);
                    startActivityWithBundle(context, ShakeCommonActivity.class, bundle);
                    // Both analytics calls run only after the start succeeds; the Activity cast
                    // here cannot fail, because startActivityWithBundle has already made the same
                    // cast.
                    GalsaDex.reportClick((Activity) context, "互动", "-", "现场摇", "点击", "-", "-", "-");
                    reportHudongClick("现场摇");
                } else {
                    // startActivity with LoginActivity does the same as openLogin, which the other
                    // gated cases call after the same null check.
                    startActivity(context, LoginActivity.class);
                }
                break;
            case "10001":    // 摇奖品
                if (UserSession.isLoggedIn()) {
                    bundle.putInt("type_shake", 27);
                    startActivityWithBundle(context, ShakeCommonActivity.class, bundle);
                    GalsaDex.reportClick((Activity) context, "互动", "-", "摇奖品", "点击", "-", "-", "-");
                    reportHudongClick("摇奖品");
                } else {
                    startActivity(context, LoginActivity.class);
                }
                break;

            case "10008":    //兑奖区
                // Not gated by login: this case and cases 10010, 10007, 10006, 10003, 10009 and
                // 10004 open their screen for any user and then report the click.
                startActivityWithBundle(context, CouponListActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "兑奖区", "点击", "-", "-", "-");
                reportHudongClick("兑奖区");
                break;

            case "10010":   //麦秀
                startActivityWithBundle(context, MyShowActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "麦秀", "点击", "-", "-", "-");
                reportHudongClick("麦秀");
                break;

            case "10007":   //新闻报料
                startActivityWithBundle(context, UGCSendActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "新闻报料", "点击", "-", "-", "-");
                reportHudongClick("新闻报料");
                break;

            case "10006":   //活动圈
                startActivityWithBundle(context, JoinActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "活动圈", "点击", "-", "-", "-");
                reportHudongClick("活动圈");
                break;

            case "10003":   //信息公告
                startActivityWithBundle(context, SystemMSGActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "信息公告", "点击", "-", "-", "-");
                reportHudongClick("信息公告");
                break;

            case "10009":   //调查投票
                startActivityWithBundle(context, VoteActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "调查投票", "点击", "-", "-", "-");
                reportHudongClick("调查投票");
                break;

            case "10004":   //意见反馈
                startActivityWithBundle(context, FeedbackActivity.class, bundle);
                GalsaDex.reportClick((Activity) context, "互动", "-", "意见反馈", "点击", "-", "-", "-");
                reportHudongClick("意见反馈");
                break;

            case "10005":   //大转盘
                if (UserSession.isLoggedIn()) {
                    startActivityWithBundle(context, NativeWheelActivity.class, bundle);
                    GalsaDex.reportClick((Activity) context, "互动", "-", "大转盘", "点击", "-", "-", "-");
                    reportHudongClick("大转盘");
                } else {
                    openLogin(context);
                }
                break;


            case "10000":   //摇积分
                if (UserSession.isLoggedIn()) {
                    bundle.putInt("type_shake", 1);
                    startActivityWithBundle(context, ShakeCommonActivity.class, bundle);
                    GalsaDex.reportClick((Activity) context, "互动", "-", "摇积分", "点击", "-", "-", "-");
                    reportHudongClick("摇积分");
                } else {
                    startActivity(context, LoginActivity.class);
                }
                break;


            case "10011":   //刮刮乐
                if (UserSession.isLoggedIn()) {
                    startActivityWithBundle(context, ScratchActivity.class, bundle);
                    GalsaDex.reportClick((Activity) context, "互动", "-", "刮刮乐", "点击", "-", "-", "-");
                    reportHudongClick("刮刮乐");
                } else {
                    startActivity(context, LoginActivity.class);
                }
                break;
            // Matched and ignored: no screen opens and nothing is reported, instead of falling to
            // the browser default.
            case "测试":
                break;
            default:
                openBrowser(context, title, cover, url);
                break;
        }
    }

    /**
     * Sends one "ClickEvent" through NBSAppAgent, with the simple name of HudongFragment and a
     * one-entry map that holds the label under "HudongClick".
     */
    private static void reportHudongClick(String from) {
        Map<String, Object> map = new HashMap<>();
        map.put("HudongClick", from);
        NBSAppAgent.onEvent("ClickEvent", HudongFragment.class.getSimpleName(), map);
    }

    /**
     * Called only by the "20009" case; it writes type 1 and has no empty-url check, unlike
     * openVoteDetail.
     */
    private static void openVoteDetailTyped(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("title", title);
        bundle.putString("url", url);
        startActivityWithBundle(context, VoteDetailActivity.class, bundle);
    }

    public static void openVoteDetail(Context context, int fid, String tid, String title, String url) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.empty_url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            // The int fid is stored as a String, so 12 becomes "12"; openLivePlayer and
            // openAudioPlayer store fid as an int instead.
            bundle.putString("fid", String.valueOf(fid));
            bundle.putString("tid", tid);
            startActivityWithBundle(context, VoteDetailActivity.class, bundle);
        }
    }

    public static void openCommonWithFid(Context context, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("fid", id);
        // The id argument is stored under "fid", and the fragment value is fixed at 15.
        bundle.putInt("fragment", 15);
        startActivityWithBundle(context, CommonActivity.class, bundle);
    }

    /**
     * openCompereDetailTieList also takes an Activity, although a Context would be enough for the
     * call it makes.
     */
    public static void openCompereTieDetail(Activity context, String tid, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("tid", tid);
        startActivityWithBundle(context, CompereTieDetailActivity.class, bundle);
    }

    public static void openCompereDetailTieList(Activity context, String title, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        startActivityWithBundle(context, CompereDetailTieListActivity.class, bundle);
    }

    public static void openComment(Context context, String catid, String gid) {
        Bundle bundle = new Bundle();
        // The title comes from a string resource, so a null context throws at getString before
        // startActivityWithBundle's own null check is reached.
        bundle.putString("title", context.getString(R.string.title_activity_comment));
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("fragment", 7);
        startActivityWithBundle(context, CommonActivity.class, bundle);
    }


}
