/*
 * Wraps each remote call the app makes in one static method that builds the request and hands it
 * to HttpClient2 as a GET, POST, multipart upload or PUT, together with the caller's
 * ObjectResponseHandler, whose type argument names the response class the caller expects. Most
 * calls to the plugin-style endpoints first build a signed parameter string through a RequestUrls
 * signer and wrap it with buildQueryMap into a single q field; a few add plain fields beside q.
 * Content calls mostly put their parameters into a GET URL, the ucenter calls send
 * RequestUrls.form bodies, and the token-based calls read the token from UserSession. Order
 * matters only where one result feeds another call, as with the video uploads whose response
 * objects postUgc and postMyShow then sign.
 */
package com.belvenix.api;

import android.app.Activity;
import android.content.Context;

import com.belvenix.entity.ADShakeCheckOutResponse;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.AddFriendResponse;
import com.belvenix.entity.AddFriendsResponse;
import com.belvenix.entity.AddressResponse;
import com.belvenix.entity.AdsResponse;
import com.belvenix.entity.AvatarResponse;
import com.belvenix.entity.ChatResponse;
import com.belvenix.entity.CheckCodeResponse;
import com.belvenix.entity.CheckPayResponse;
import com.belvenix.entity.CommentAdsResponse;
import com.belvenix.entity.CommentListResponse;
import com.belvenix.entity.CommentListResponse3;
import com.belvenix.entity.CompereDetailResponse;
import com.belvenix.entity.CompereInfoResponse;
import com.belvenix.entity.CompereViewpageResponse;
import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.CouponHeaderResponse;
import com.belvenix.entity.CouponListResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.FeedbackDetailResponse;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.entity.FeedbackResponse;
import com.belvenix.entity.HudongResponse_v2;
import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.belvenix.entity.JoinResponse;
import com.belvenix.entity.LiveDataResponse;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.entity.LoginResponse;
import com.belvenix.entity.MyCommentListResponse;
import com.belvenix.entity.MyCouponListResponse;
import com.belvenix.entity.MyFriendResponse;
import com.belvenix.entity.MyLivePrizeResponse;
import com.belvenix.entity.MyNoticeResponse;
import com.belvenix.entity.MyProfileResponse;
import com.belvenix.entity.MyReplyResponse;
import com.belvenix.entity.MyScratchPrizeResponse;
import com.belvenix.entity.MyShowCommentListResponse;
import com.belvenix.entity.MyShowDetailResponse;
import com.belvenix.entity.MyShowItem;
import com.belvenix.entity.MyShowLikeListResponse;
import com.belvenix.entity.MyShowListResponse;
import com.belvenix.entity.MyShowReplyResponse;
import com.belvenix.entity.MyShowResponse;
import com.belvenix.entity.MyUGCListResponse;
import com.belvenix.entity.MyUgcDetailResponse;
import com.belvenix.entity.MyWheelPrizeResponse;
import com.belvenix.entity.MyWheelPrizeResponseStandard;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.NewsImageResponse;
import com.belvenix.entity.NewsResponse;
import com.belvenix.entity.NewsSearchResponse;
import com.belvenix.entity.NewsSpecialResponse;
import com.belvenix.entity.PostFeedbackResponse;
import com.belvenix.entity.ProgramListResponse;
import com.belvenix.entity.RegisterResponse;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.entity.ScratchInfoResponse;
import com.belvenix.entity.ScratchResultResponse;
import com.belvenix.entity.SendCommentResponse;
import com.belvenix.entity.SendMessageResponse;
import com.belvenix.entity.ServiceResponse;
import com.belvenix.entity.ShakeADResponse;
import com.belvenix.entity.ShakeScoreRespone;
import com.belvenix.entity.SignResponse;
import com.belvenix.entity.SysMSGResponse;
import com.belvenix.entity.ThirdLoginResponse;
import com.belvenix.entity.UGCListResponse;
import com.belvenix.entity.UgcItem;
import com.belvenix.entity.UploadMyShowVideoResponse;
import com.belvenix.entity.UploadUgcVideoResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.VerifyCodeResponse;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.VodResponse;
import com.belvenix.entity.VodSearchResponse;
import com.belvenix.entity.VoteDetailResponse;
import com.belvenix.entity.VoteResponse;
import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.entity.WheelRuleResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.RequestUrls;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.HttpClient2;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields, so nothing is shared between calls here and they can run in any order,
 * except where a later call takes an earlier call's response object as an argument.
 */
public class ApiClient {


    
    /**
     * 访问新闻分页
     */
    public static void loadNewsPage(final Context context, final String catId, final int page, final ObjectResponseHandler<NewsResponse> callback) {
        // RequestUrls.buildContentListUrl puts the category id and page into the URL, so the
        // parameter map passed on is null.
        HttpClient2.get(context, RequestUrls.buildContentListUrl(catId, page), null, callback);
    }

    public static void loadNewsImages(final Context context, final String url, final ObjectResponseHandler<NewsImageResponse> callback) {
        // Fetches the caller's URL unchanged and adds no parameters, so building that URL is the
        // caller's job.
        HttpClient2.get(context, url, null, callback);
    }

    public static void loadNewsCategories(final Context context, final ObjectResponseHandler<NewsCategoryResponse> callback) {
        // Takes nothing but the context and handler: every call sends the same fixed GET with no
        // parameter map.
        HttpClient2.get(context, "https://api2.tvportal.example/api/getnewscategory.php", null, callback);
    }

    public static void loadFrontAds(final Context context, final ObjectResponseHandler<AdsResponse> callback) {
        // Posts the output of RequestUrls.signBaseParams wrapped in q; no caller value goes into
        // the request.
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_front_in_ad", buildQueryMap(RequestUrls.signBaseParams()), callback);
    }

    /**
     * 获取直播列表
     */
    public static void loadLiveList(final Context context, final ObjectResponseHandler<LiveDataResponse> callback) {
        // The query string is fixed in the URL, so every call sends the identical request.
        HttpClient2.get(context, "https://api2.tvportal.example/api/getlivelist.php?v=2", null, callback);
    }

    public static void loadInteractHome(final Context context, ObjectResponseHandler<HudongResponse_v2> objectResponseHandler) {
        // A fixed GET with no parameter map; besides the context, the handler is the only input.
        HttpClient2.get(context, "https://interact.tvportal.example/api/v2/home.json", null, objectResponseHandler);
    }

    public static void requestVerifyCode(final Context context, final ObjectResponseHandler<VerifyCodeResponse> callback) {
        // The device IMEI from RequestUrls.getImei is sent as a plain field, not inside a signed q
        // value as the SMS, login and register calls below do.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("imei", RequestUrls.getImei());
        HttpClient2.post(context, "https://shake.tvportal.example/uc_yaoyiyao/synchronous.php?action=verify_code", requestParams, callback);
    }

    public static void requestSmsCode(final Context context, final String mobile, final String vcode, final ObjectResponseHandler<VerifyCodeResponse> callback) {
        // The mobile and vcode are signed together into one string by signSmsCodeParams, which
        // becomes the only field posted.
        String params = RequestUrls.signSmsCodeParams(mobile, vcode);
        HttpClient2.post(context, "https://shake.tvportal.example/uc_yaoyiyao/synchronous.php?action=smscode_v4", buildQueryMap(params), callback);
    }

    public static void loginWithCode(final Context context, final String mobile, final String code, final ObjectResponseHandler<LoginResponse> callback) {
        // Signs mobile and code into q; the reply is read as LoginResponse, the same type
        // loginAccount, findPassword and loginByFindPassword use.
        String params = RequestUrls.signLoginParams(mobile, code);
        HttpClient2.post(context, "https://shake.tvportal.example/uc_yaoyiyao/synchronous.php?action=verification_new2", buildQueryMap(params), callback);
    }

    public static void registerAccount(final Context context, final String mobile, final String password, final String code, final ObjectResponseHandler<RegisterResponse> callback) {
        // Mobile, password and code are signed together, so the password is posted only inside the
        // q value and never as a field of its own.
        String params = RequestUrls.signRegisterStepParams(mobile, password, code);
        HttpClient2.post(context, "https://shake.tvportal.example/uc_yaoyiyao/synchronous.php?action=register_new_v4", buildQueryMap(params), callback);
    }

    public static void loadUserInfo(final Context context, final String userName, final ObjectResponseHandler<UserResponse> callback) {
        // The userName argument is the only caller input signed into q by signUidParams.
        String params = RequestUrls.signUidParams(userName);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:user_info", buildQueryMap(params), callback);
    }

    public static void loadSignIn(final Context context, final ObjectResponseHandler<SignResponse> callback) {
        // signUsernameParams takes no argument, so whatever identifies the user in the signed
        // string comes from RequestUrls itself.
        String params = RequestUrls.signUsernameParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_sign_in", buildQueryMap(params), callback);
    }

    public static void loadMyProfile(final Context context, final ObjectResponseHandler<MyProfileResponse> callback) {
        // Shares its URL with updateProfile; the two requests differ only in the q string, built
        // here by signUserGetParams and there by signProfileUpdateParams.
        String params = RequestUrls.signUserGetParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_userprofile", buildQueryMap(params), callback);
    }

    public static void updateProfile(final Context context, final MyProfileResponse.MyProfileData profile, final ObjectResponseHandler<BaseResponse> callback) {
        // The context is handed to the signer as well as to HttpClient2, since
        // signProfileUpdateParams takes both the context and the profile data.
        String params = RequestUrls.signProfileUpdateParams(context, profile);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_userprofile", buildQueryMap(params), callback);
    }

    public static void uploadAvatar(final Context context, String filePath, ObjectResponseHandler<AvatarResponse> callback) {
        String params = RequestUrls.signUidTimeParams();
        // The avatar file goes under the multipart key pic, while signUidTimeParams supplies the
        // signed q field sent beside it.
        HashMap<String, String> filePaths = new HashMap<>();
        filePaths.put("pic", filePath);
        HttpClient2.upload(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_avatar_upload", buildQueryMap(params), filePaths, callback);
    }

    /**
     * 将签名后的参数放入 q 字段
     */
    public static HashMap<String, String> buildQueryMap(String params) {
        // A new mutable map is returned on each call, so callers such as loadCouponList and
        // postUgc can add plain fields beside q without touching any other request; a signed
        // string s yields the one-entry map with q mapped to s.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("q", params);
        return requestParams;
    }

    public static void loadShakeScore(final Context context, final ObjectResponseHandler<ShakeScoreRespone> callback) {
        // Posts the string from signUserDeviceParams as q; no caller value is involved.
        String params = RequestUrls.signUserDeviceParams();
        HttpClient2.post(context, "https://shake-api.tvportal.example/shake.php?", buildQueryMap(params), callback);
    }

    public static void checkoutLiveShake(final Context context, final String id, final ObjectResponseHandler<LiveShakeResponse> callback) {
        // The id is signed by signCipherParams here, whereas submitShake signs its id with
        // signUidCipherParams and posts to the parent path.
        String params = RequestUrls.signCipherParams(id);
        HttpClient2.post(context, "https://shake.tvportal.example/hd/api.php/shake/checkout", buildQueryMap(params), callback);
    }

    public static void submitShake(final Context context, final String id, final ObjectResponseHandler<BaseResponse> callback) {
        // The reply is typed only as the generic BaseResponse rather than a shake-specific class.
        String params = RequestUrls.signUidCipherParams(id);
        HttpClient2.post(context, "https://shake.tvportal.example/hd/api.php/shake", buildQueryMap(params), callback);
    }

    public static void loadVote(final Context context, final int vid, final ObjectResponseHandler<VoteResponse> callback) {
        // The integer vote id is the only caller value signed into q.
        String params = RequestUrls.signPageParams(vid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_vote", buildQueryMap(params), callback);
    }

    public static void loadVodList(final Context context, final String id, final int page, final ObjectResponseHandler<VodListResponse> callback) {
        // String.format renders both arguments with %s, so an id of 12 and page 3 produce
        // catid=12&page=3 followed by the fixed v=2 in the query.
        HttpClient2.get(context, String.format("https://api2.tvportal.example/api/getvodlist.php?catid=%s&page=%s&v=2", id, page), null, callback);
    }

    public static void loadCouponHeader(final Context context, final ObjectResponseHandler<CouponHeaderResponse> callback) {
        // Posts to the coupon endpoint that seven methods in this class share; here the q string
        // comes from signCategoryListParams and carries no caller input.
        String params = RequestUrls.signCategoryListParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", buildQueryMap(params), callback);
    }

    public static void loadCouponList(final Context context, final String id, final int type, final int page, final String key, final ObjectResponseHandler<CouponListResponse> callback) {
        // The signer takes page before id, the reverse of this method's parameter order.
        String params = RequestUrls.signCategoryPageParams(page,id);
        HashMap<String, String> requestParams = buildQueryMap(params);
        // type and title are added beside the signed q as plain fields; because of the
        // empty-string concatenation, a null key is sent as the text null rather than left out.
        requestParams.put("type", String.valueOf(type));
        requestParams.put("title", "" + key);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", requestParams, callback);
    }

    public static void loadCouponListByType(final Context context, final int type, final ObjectResponseHandler<CouponListResponse> callback) {
        // Only the type is signed; unlike loadCouponList no plain fields are added beside q.
        String params = RequestUrls.signListPageParams(type);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", buildQueryMap(params), callback);
    }

    public static void loadCouponDetails(final Context context, final String id, final ObjectResponseHandler<CouponDetailsResponse> callback) {
        // The coupon id is signed by signInfoParams; loadCouponPage returns the same
        // CouponDetailsResponse type but fetches by URL instead.
        String params = RequestUrls.signInfoParams(id);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", buildQueryMap(params), callback);
    }

    public static void loadCouponListPaged(final Context context, final String keyword, final int page, final ObjectResponseHandler<CouponListResponse> callback) {
        // Keyword and page are signed together, in the same order as this method's parameters.
        String params = RequestUrls.signSearchParams(keyword, page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", buildQueryMap(params), callback);
    }

    public static void exchangeCoupon(final Context context, final String id, final String password, final String useUrl, final ObjectResponseHandler<ExchangeCouponResponse> callback) {
        // Signs the coupon id with signCouponBuyParams and posts it to the shared coupon endpoint.
        String params = RequestUrls.signCouponBuyParams(id);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", buildQueryMap(params), callback);
    }

    public static void loadMyLivePrizes(final Context context, final int type, final int page, final ObjectResponseHandler<MyLivePrizeResponse> callback) {
        // A type of 0 selects the shake prize list; any other value, negatives included, selects
        // the shakegg one, and the same type is also signed into q after the page.
        String interface_ = type == 0 ? "https://shake.tvportal.example/hd/api.php/shake/myprize" : "https://shake.tvportal.example/hd/api.php/shakegg/myprize";
        String params =  RequestUrls.signForumPageParams(page,type);
        HttpClient2.post(context, interface_, buildQueryMap(params), callback);
    }

    public static void loadScratchInfo(final Context context, final ObjectResponseHandler<ScratchInfoResponse> callback) {
        // Uses the same portal_gua plugin URL as drawScratch and loadMyScratchPrizes with channel
        // 0, told apart only by the action value, info here.
        String params = RequestUrls.signChannelUidParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_gua:portal_gua_v1&action=info", buildQueryMap(params), callback);
    }

    public static void drawScratch(final Context context, final int channelId, final ObjectResponseHandler<ScratchResultResponse> callback) {
        // channelId is signed into q here, whereas loadScratchInfo signs no caller value.
        String params = RequestUrls.signChannelDrawParams(channelId);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_gua:portal_gua_v1&action=draw", buildQueryMap(params), callback);
    }

    public static void loadMyScratchPrizes(final Context context, final int channelId, final ObjectResponseHandler<MyScratchPrizeResponse> callback) {
        // channelId 0 picks the portal_gua plugin's my action and any other value the interact
        // host's turntable prize list; the signed q is identical in both cases and channelId
        // itself is never sent.
        String url = channelId == 0 ? "https://shake.tvportal.example/plugin.php?id=portal_gua:portal_gua_v1&action=my" : "https://interact.tvportal.example/api/v2/turntable/myPrizes";
        String params = RequestUrls.signChannelUserParams();
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void checkoutAdShake(final Context context, final ObjectResponseHandler<ADShakeCheckOutResponse> callback) {
        // The q value comes from signUidCflagParams and takes no caller input.
        String params = RequestUrls.signUidCflagParams();
        HttpClient2.post(context, "https://shake.tvportal.example/hd/api.php/shakegg/checkout", buildQueryMap(params), callback);
    }

    public static void loadShakeAds(final Context context, final ObjectResponseHandler<ShakeADResponse> callback) {
        // Posts the output of signPositionParams as q; no caller value is sent.
        String params = RequestUrls.signPositionParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_adsfig", buildQueryMap(params), callback);
    }

    public static void loadLiveShake(final Context context, final ObjectResponseHandler<LiveShakeResponse> callback) {
        // Shares LiveShakeResponse with checkoutLiveShake and claimShakePrize, so one handler type
        // can serve all three calls.
        String params = RequestUrls.signUidDeviceParams();
        HttpClient2.post(context, "https://shake.tvportal.example/hd/api.php/shakegg", buildQueryMap(params), callback);
    }

    public static void claimShakePrize(final Context context, final String prize, final ObjectResponseHandler<LiveShakeResponse> callback) {
        // The prize argument is signed by signTidParams and posted to the getprize path under the
        // same shakegg prefix loadLiveShake uses.
        String params = RequestUrls.signTidParams(prize);
        HttpClient2.post(context, "https://shake.tvportal.example/hd/api.php/shakegg/getprize", buildQueryMap(params), callback);
    }

    public static void loadPeopleService(final Context context, final ObjectResponseHandler<ServiceResponse> callback) {
        // Only the output of signTimeParams goes into q.
        String params = RequestUrls.signTimeParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_peopleservice", buildQueryMap(params), callback);
    }

    public static void loadUgcList(final Context context, final int page, final ObjectResponseHandler<UGCListResponse> callback) {
        // Unlike the other GET calls here, this one hands HttpClient2.get the q map from
        // signFixedPageParams instead of building the value into the URL.
        String params = RequestUrls.signFixedPageParams(page);
        HttpClient2.get(context, "https://api2.tvportal.example/v1/getcontentlist.php?", buildQueryMap(params), callback);
    }

    public static void loadMyUgcList(final Context context, final int page, final ObjectResponseHandler<MyUGCListResponse> callback) {
        // The page is the only caller value, signed by signPageUsernameParams.
        String params = RequestUrls.signPageUsernameParams(page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_baoliao_my", buildQueryMap(params), callback);
    }

    public static void changePassword(final Context context, final String oldPassword, final String newPassword, final ObjectResponseHandler<BaseResponse> callback) {
        // Old and new passwords are signed together into q; resetPassword is a separate path that
        // sends its password in a RequestUrls.form body to the ucenter host.
        String params = RequestUrls.signChangePasswordParams(oldPassword, newPassword);
        HttpClient2.post(context, "https://shake.tvportal.example/uc_yaoyiyao/synchronous.php?action=changepwd", buildQueryMap(params), callback);
    }

    public static void loadMyCoupons(final Context context, final int page, final ObjectResponseHandler<MyCouponListResponse> callback) {
        // The seventh caller of the shared coupon endpoint; only the page goes into
        // signCouponListParams.
        String params = RequestUrls.signCouponListParams(page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_coupons", buildQueryMap(params), callback);
    }

    public static void loadMailAddress(final Context context, final ObjectResponseHandler<AddressResponse> callback) {
        // The same address URL serves loadMailAddress, loadAddressDetail and saveMailAddress; the
        // three requests differ only in the q string their signers build.
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_auction_mail_addr";
        String params = RequestUrls.signOpGetParams();
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void loadAddressDetail(final Context context, final String adid, final ObjectResponseHandler<AddressResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_auction_mail_addr";
        // adid is the only caller value, signed by signDeleteParams.
        String params = RequestUrls.signDeleteParams(adid);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void saveMailAddress(final Context context, final AddressResponse.AddressData address, final String mobile, final String name, final String address_, final ObjectResponseHandler<AddressResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_auction_mail_addr";
        // The signer takes mobile before the AddressData object, so the arguments are reordered;
        // address is the existing AddressData and address_ a separate String, and both are signed.
        String params = RequestUrls.signAddressSaveParams(mobile, address, name, address_);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void postUgc(final Context context, final UgcItem ugc, final UploadUgcVideoResponse video, final ObjectResponseHandler<BaseResponse> callback) {
        // The video argument has the UploadUgcVideoResponse type that uploadUgcVideo delivers, so
        // that upload has to complete before this request can be built from its result.
        String params = RequestUrls.signUploadVideoParams(video);
        HashMap<String, String> requestParams = buildQueryMap(params);
        HashMap<String, String> filePaths = new HashMap<>();
        // Every read of ugc sits inside the try, so an exception while collecting content or files
        // is printed and the upload still goes out with whatever was added before it.
        try {
            // A null ugc sends only q, with no content field and no files.
            if (ugc != null) {
                // content is added as a plain field beside q rather than being signed.
                if (ugc.content != null)
                    requestParams.put("content", ugc.content);
                if (ugc.medialist != null && ugc.medialist.size() > 0) {
                    for (UgcItem.UgcMedia _m : ugc.medialist) {
                        // Only media of type 1 become the record file; every match uses the same
                        // key, so with several type-1 entries the last one wins.
                        if (_m.type == 1) {
                            filePaths.put("record", _m.path);
                        }
                    }
                }
                if (ugc.picturelist != null && ugc.picturelist.size() > 0) {
                    // Pictures are keyed by list index, so three paths go out as pic0, pic1 and
                    // pic2.
                    for (int i = 0; i < ugc.picturelist.size(); i++) {
                        filePaths.put("pic" + i, ugc.picturelist.get(i));
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        HttpClient2.upload(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_baoliao_post", requestParams, filePaths, callback);
    }

    public static void uploadUgcVideo(final Context context, final String filePath, final ObjectResponseHandler<UploadUgcVideoResponse> callback) {
        // The file goes under the key video to the same upload endpoint uploadMyShowVideo uses,
        // with only the signPostVideoParams string as q.
        String params = RequestUrls.signPostVideoParams();
        HashMap<String, String> requestParams = buildQueryMap(params);
        HashMap<String, String> filePaths = new HashMap<>();
        filePaths.put("video", filePath);
        HttpClient2.upload(context, "https://uploads.tvportal.example/video/api_video.php", requestParams, filePaths, callback);

    }

    public static void loadUgcDetail(final Context context, final int tid, final String agreeurl, final ObjectResponseHandler<MyUgcDetailResponse> callback) {
        // Both the integer tid and the agreeurl string are signed into q by signTidPageParams.
        String params = RequestUrls.signTidPageParams(tid,agreeurl);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_baoliao_detail", buildQueryMap(params), callback);
    }

    

    public static void recordViewCount(final String type, final String id) {
        // Takes no context or handler and passes null for both, so callers get no result and
        // cannot tell whether the count was recorded; catid and gid are the same field names
        // sendComment posts.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("catid", type);
        requestParams.put("gid", id);
        HttpClient2.post(null, "https://api2.tvportal.example/ajaxrequest/viewcount.php", requestParams, null);
    }

    public static void loadByUrl(Context context, String url, ObjectResponseHandler<BaseResponse> callback) {
        // A GET on any caller URL with no parameters; the reply is typed only as BaseResponse.
        HttpClient2.get(context, url, null, callback);
    }

    public static void loadActivityList(final Context context, final ObjectResponseHandler<JoinResponse> callback) {
        // q comes from signStatusParams with no caller input.
        String params = RequestUrls.signStatusParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_activitylist", buildQueryMap(params), callback);
    }

    public static void loadActivityDetail(final Context context, final String id, final ObjectResponseHandler<JoinDetailResponse> callback) {
        // Signs the activity id into q; loadActivityPage returns the same JoinDetailResponse type
        // but fetches by URL.
        String params = RequestUrls.signIdParams(id);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_activityinfo", buildQueryMap(params), callback);
    }

    public static void joinActivity(final Context context, final String eid, final ObjectResponseHandler<JoinActivityResponse> callback) {
        // The eid argument is the only caller value signed into q.
        String params = RequestUrls.signEidParams(eid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_activity", buildQueryMap(params), callback);
    }

    public static void loadNotices(final Context context, final int page, final ObjectResponseHandler<SysMSGResponse> callback) {
        // Only the page goes into signPageTimeParams.
        String params = RequestUrls.signPageTimeParams(page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_gonggao", buildQueryMap(params), callback);
    }

    public static void loadForumFeed(final Context context, final ObjectResponseHandler<FeedbackResponse> callback) {
        // q comes from signListForumParams with no caller input.
        String params = RequestUrls.signListForumParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_weishequ", buildQueryMap(params), callback);
    }

    public static void loadWeiboNotices(final Context context, final ObjectResponseHandler<MyReplyResponse> callback) {
        // q comes from signUidOnlyParams with no caller input.
        String params = RequestUrls.signUidOnlyParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_wb_notice_v2", buildQueryMap(params), callback);
    }

    public static void loadForumThreads(final Context context, final String fid, final int page, final ObjectResponseHandler<FeedbackListResponse> callback) {
        // The forum id and page are signed together by signForumThreadListParams.
        String params = RequestUrls.signForumThreadListParams(fid, page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_weiba", buildQueryMap(params), callback);
    }

    public static void loadForumThreadDetail(final Context context, final String tid, final int page, final ObjectResponseHandler<FeedbackDetailResponse> callback) {
        // The thread id and page are signed together by signThreadPageParams.
        String params = RequestUrls.signThreadPageParams(tid, page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_weiba_detail", buildQueryMap(params), callback);
    }

    public static void applyFriend(final Context context, final String uid, final ObjectResponseHandler<AddFriendResponse> callback) {
        // The target uid is signed into q; addFriend and refuseFriend are separate endpoints that
        // take a uid and nid pair.
        String params = RequestUrls.signApplyFriendParams(uid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_apply_friend", buildQueryMap(params), callback);
    }

    public static void replyForumThread(final Context context, final String fid, final String tid, final String message, final ObjectResponseHandler<ReplyResponse> callback) {
        // fid, tid and message are all signed into one q value, so the message text is never a
        // separate field.
        String params = RequestUrls.signReplyThreadParams(fid, tid, message);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_weiba_reply", buildQueryMap(params), callback);
    }

    public static void postForumThread(final Context context, final int forumOrCompereChat, final String fid, final String title, final String content, final List<String> images, final ObjectResponseHandler<PostFeedbackResponse> callback) {
        // forumOrCompereChat 0 posts to the forum thread endpoint; any other value posts to the
        // host endpoint, with the same signed fields and files either way.
        String url = forumOrCompereChat == 0 ? "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_weiba_post" : "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_post";
        String params = RequestUrls.signPostThreadParams(fid, title, content);
        HashMap<String, String> requestParams = buildQueryMap(params);
        HashMap<String, String> filePaths = new HashMap<>();
        // charI always equals i, so each image goes under pic plus its index, pic0 for the first;
        // a null or empty list sends no files.
        if (images != null && images.size() > 0) {
            for (int i = 0, charI = 0; i < images.size(); i++, charI++) {
                filePaths.put("pic" + i, images.get(charI));
            }
        }
        HttpClient2.upload(context, url, requestParams, filePaths, callback);
    }

    public static void loadMyThreads(final Context context, final int page, final ObjectResponseHandler<FeedbackListResponse> callback) {
        // Only the page goes into signPageUsernameTimeParams.
        String params = RequestUrls.signPageUsernameTimeParams(page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_mythread_v2", buildQueryMap(params), callback);
    }

    public static void loadMyShows(final Context context, final ObjectResponseHandler<MyShowResponse> callback) {
        // Shares its URL with seven other methods here; q comes from signCategoryParams with no
        // caller input.
        String params = RequestUrls.signCategoryParams();
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void loadMyShowList(final Context context, final int position, final int page, final String categoryId, final ObjectResponseHandler<MyShowListResponse> callback) {
        // The signer takes page, categoryId and position in that order, differing from this
        // method's parameter order.
        String params = RequestUrls.signVideoListParams(page, categoryId, position);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void uploadMyShowVideo(final Context context, final String categoryId, final MyShowItem show, final String filePath, final ObjectResponseHandler<UploadMyShowVideoResponse> callback) {
        // Unlike uploadUgcVideo, the q sent with the video file here carries the category id and
        // show item via signMyShowPostParams.
        String params = RequestUrls.signMyShowPostParams(categoryId, show);
        HashMap<String, String> requestParams = buildQueryMap(params);
        HashMap<String, String> filePaths = new HashMap<>();
        filePaths.put("video", filePath);
        HttpClient2.upload(context, "https://uploads.tvportal.example/video/api_video.php", requestParams, filePaths, callback);
    }

    public static void postMyShow(final Context context, final MyShowItem item, final String categoryId, final UploadMyShowVideoResponse response, final ObjectResponseHandler<BaseResponse> callback) {
        // response has the UploadMyShowVideoResponse type that uploadMyShowVideo delivers, so the
        // video upload has to complete before this post is built.
        String params = RequestUrls.signMyShowPostVideoParams(response, categoryId, item);
        HashMap<String, String> requestParams = buildQueryMap(params);
        HashMap<String, String> filePaths = new HashMap<>();
        // A null item sends only q; unlike postUgc there is no try block, so an exception while
        // reading item reaches the caller and nothing is uploaded.
        if (item != null) {
            if (item.content != null)
                requestParams.put("content", item.content);
            if (item.picturelist != null && item.picturelist.size() > 0) {
                for (int i = 0; i < item.picturelist.size(); i++) {
                    filePaths.put("pic" + i, item.picturelist.get(i));
                }
            }
        }

        HttpClient2.upload(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", requestParams, filePaths, callback);
    }

    public static void loadWheelHome(final Context context, final ObjectResponseHandler<WheelInfoResponse> callback) {
        // A plain GET on the interact host; no token is sent, unlike drawWheel and
        // loadMyWheelPrizes.
        HttpClient2.get(context, "https://interact.tvportal.example/api/v2/turntable/home", null, callback);
    }

    public static void drawWheel(final Context context, final ObjectResponseHandler<WheelResultResponse> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        // The token is read straight from UserSession.getAuth(), so a session whose auth object is
        // null makes this line throw NullPointerException.
        requestParams.put("token", UserSession.getAuth().token);
        HttpClient2.post(context, "https://interact.tvportal.example/api/v2/turntable/draw", requestParams, callback);
    }

    public static void loadMyWheelPrizes(final Context context, final int page, final ObjectResponseHandler<MyWheelPrizeResponse> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("token", UserSession.getAuth().token);
        // The page is sent as a plain string field beside the token, so page 2 goes out as page=2.
        requestParams.put("page", String.valueOf(page));
        HttpClient2.post(context, "https://interact.tvportal.example/api/v2/turntable/myPrizes", requestParams, callback);
    }

    public static void loadNewsSpecial(final Context context, final String specialUrl, final String keyword, final ObjectResponseHandler<NewsSpecialResponse> callback) {
        // Special URL and keyword are merged into one GET URL by
        // RequestUrls.buildSpecialDetailUrl.
        HttpClient2.get(context, RequestUrls.buildSpecialDetailUrl(specialUrl, keyword), null, callback);
    }

    public static void loadComments(final Context context, final String contentId, final String url, final int page, final int count, final ObjectResponseHandler<CommentListResponse> callback) {
        // Content id, URL, page and count all go into the URL from buildCommentListUrl; no map is
        // sent.
        HttpClient2.get(context, RequestUrls.buildCommentListUrl(contentId, url, page, count), null, callback);
    }

    public static void loadNewsDetail(final Context context, final String url, final ObjectResponseHandler<BaseResponse> callback) {
        // The URL passes through RequestUrls.buildAgreeUrl before the GET, and the reply is typed
        // only as BaseResponse.
        HttpClient2.get(context, RequestUrls.buildAgreeUrl(url), null, callback);
    }

    public static void sendComment(final Context context, final String contentId, final String url, final String content, final String location, final ObjectResponseHandler<SendCommentResponse> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        // Needs both UserSession.getUser() and getAuth() to be non-null; contentId goes out as
        // catid and url as gid, the same pair recordViewCount uses.
        requestParams.put("catid", contentId);
        requestParams.put("gid", url);
        // String.valueOf turns the numeric uid into text, so a uid of 42 is sent as 42.
        requestParams.put("uid", String.valueOf(UserSession.getUser().uid));
        requestParams.put("content", content);
        requestParams.put("location", location);
        requestParams.put("token", UserSession.getAuth().token);
        HttpClient2.post(context, "https://api2.tvportal.example/ajaxrequest/addcomment.php", requestParams, callback);
    }

    public static void loadCommentAds(final Context context, final String catId, final ObjectResponseHandler<CommentAdsResponse> callback) {
        // A POST with a null parameter map; the category is carried only in the URL from
        // buildCommentAdUrl.
        HttpClient2.post(context, RequestUrls.buildCommentAdUrl(catId), null, callback);
    }

    public static void loadMyShowComments(final Context context, final int page, final String mysid, final ObjectResponseHandler<MyShowCommentListResponse> callback) {
        // Page and mysid are signed by signCommentsListParams and posted to the shared myshows
        // endpoint.
        String params = RequestUrls.signCommentsListParams(page, mysid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void loadMyShowLikes(final Context context, final int page, final String mysid, final ObjectResponseHandler<MyShowLikeListResponse> callback) {
        // Page and mysid are signed by signLikeListParams; only the signer differs from
        // loadMyShowComments.
        String params = RequestUrls.signLikeListParams(page, mysid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void likeMyShow(Context context, final String fid, final String tid, final ObjectResponseHandler<BaseResponse> callback) {
        // fid and tid are signed by signPostLikeParams; the reply is only BaseResponse.
        String params = RequestUrls.signPostLikeParams(fid, tid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void replyMyShow(final Context context, final String replyTo, final String fid, final String tid, final String message, final ObjectResponseHandler<MyShowReplyResponse> callback) {
        // replyTo goes to the signer first, then fid, tid and message, all inside the single q
        // value.
        String params = RequestUrls.signPostCommentParams(replyTo, fid, tid, message);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void checkMyShowLiked(final Context context, final String tid, final ObjectResponseHandler<BaseResponse> callback) {
        // The tid is signed by signIsLikedParams; the reply is typed only as BaseResponse.
        String params = RequestUrls.signIsLikedParams(tid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myshows", buildQueryMap(params), callback);
    }

    public static void loadLiveDetail(final Context context, final String gid, final ObjectResponseHandler<LiveVideoResponse> callback) {
        // gid is formatted into the query with %s and no other parameter.
        HttpClient2.get(context, String.format("https://api2.tvportal.example/api/getlivedetail.php?gid=%s", gid), null, callback);
    }

    public static void loadProgramList(final Context context, final String gid, final ObjectResponseHandler<ProgramListResponse> callback) {
        // The gid argument fills the name query parameter, not a gid parameter.
        HttpClient2.get(context, String.format("https://api2.tvportal.example/api/getprogramlist.php?name=%s", gid), null, callback);
    }

    public static void loadVodCategories(final Context context, final ObjectResponseHandler<VodResponse> callback) {
        // A fixed GET; every call sends the same request.
        HttpClient2.get(context, "https://api2.tvportal.example/api/getvodcategory.php?v=2", null, callback);
    }

    public static void loadVodDetail(final Context context, final String catId, final String gid, final ObjectResponseHandler<VodDetailResponse> callback) {
        // Both catId and gid are formatted into the query with %s.
        HttpClient2.get(context, String.format("https://api2.tvportal.example/api/getvoddetail.php?catid=%s&gid=%s", catId, gid), null, callback);
    }

    public static void likeVod(Context context, String gid, ObjectResponseHandler<BaseResponse> callback) {
        // Builds its URL with buildAltAgreeUrl, whereas loadNewsDetail uses buildAgreeUrl.
        HttpClient2.get(context, RequestUrls.buildAltAgreeUrl(gid), null, callback);
    }

    public static void loadAdDetail(Context context, String catId, ObjectResponseHandler<AdResponse> callback) {
        // Builds with buildVodAdUrl, whereas loadAdList uses buildLiveAdUrl; both read AdResponse.
        HttpClient2.get(context, RequestUrls.buildVodAdUrl(catId), null, callback);
    }

    public static void loadAdList(Context context, final String catId, final ObjectResponseHandler<AdResponse> callback) {
        // Builds with buildLiveAdUrl from the category id; the reply type matches loadAdDetail.
        HttpClient2.get(context, RequestUrls.buildLiveAdUrl(catId), null, callback);
    }

    public static void searchVod(final Context context, final String keyword, final int page, final ObjectResponseHandler<VodSearchResponse> callback) {
        // Keyword and page go into the URL from buildVodSearchUrl.
        HttpClient2.get(context, RequestUrls.buildVodSearchUrl(keyword, page), null, callback);
    }

    public static void loadWheelRules(final Context context, final ObjectResponseHandler<WheelRuleResponse> callback) {
        // 固定走 0 号分支（插件转盘规则）
        switch (0) {
            case 0:
                // Posts q from signChannelOnlyParams to the portal_plate plugin with the rules
                // action, the plugin loadPlateInfo, drawPlate and loadMyPlatePrizes also call.
                HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signChannelOnlyParams());
                HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_plate:portal_plate_v1&action=rules", requestParams, callback);
                break;
            case 1:
                HttpClient2.get(context, "https://interact.tvportal.example/api/v2/turntable/rules", null, callback);
                break;
            default:
                break;
        }
    }

    public static void loadFriendList(Context context, int page, ObjectResponseHandler<MyFriendResponse> callback) {
        // Only the page goes into signPageUidParams.
        String params = RequestUrls.signPageUidParams(page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_myfriendlist", buildQueryMap(params), callback);
    }

    public static void searchFriends(Context context, String keyword, ObjectResponseHandler<AddFriendsResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_search_friend_v2";
        // The keyword is signed by signKeywordParams, not sent as a plain field.
        String params = RequestUrls.signKeywordParams(keyword);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void loadChatList(final Context context, final int page, final String uid, final ObjectResponseHandler<ChatResponse> callback) {
        // The page and uid are signed by signPageUidFidParams, whose result is the only field
        // sent.
        String params = RequestUrls.signPageUidFidParams(page,uid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_my_news", buildQueryMap(params), callback);
    }

    public static void sendMessage(Context context, String uid, String message, ObjectResponseHandler<SendMessageResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_my_news_post";
        // uid and message are signed together into q, so the message text is never a separate
        // field.
        String params = RequestUrls.signMessageParams(uid, message);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void loadNoticeDetail(Context context, int page, ObjectResponseHandler<MyNoticeResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_get_my_notice_detail_v2";
        // Only the page goes into signFriendPageParams.
        String params = RequestUrls.signFriendPageParams(page);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void addFriend(Context context, String uid, String nid, ObjectResponseHandler<BaseResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_add_friend";
        // addFriend and refuseFriend build identical q values with signFriendNidParams and differ
        // only in their endpoint.
        String params = RequestUrls.signFriendNidParams(uid, nid);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    public static void refuseFriend(Context context, String uid, String nid, ObjectResponseHandler<BaseResponse> callback) {
        String url = "https://shake.tvportal.example/plugin.php?id=portal_shake:api_refuse_friend";
        // Same signed q as addFriend for the same uid and nid; only the URL differs.
        String params = RequestUrls.signFriendNidParams(uid, nid);
        HttpClient2.post(context, url, buildQueryMap(params), callback);
    }

    /**
     * The reply type CheckCodeResponse is shared with the short-message and voice calls below.
     */
    public static void loadCaptcha(Context context, ObjectResponseHandler<CheckCodeResponse> callback) {
        // The captcha and dynamic-password calls put their parameters in the URL query string. The
        // calls that carry a password, a code or a ticket send them as a form (RequestUrls.form),
        // so they stay out of the request URL.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/captcha?" + RequestUrls.buildFlagParams(), null, callback);
    }

    public static void loginAccount(Context context, String username, String password, String captchaCode, String captchaId, ObjectResponseHandler<LoginResponse> callback) {
        // All four arguments go through buildRegisterParams and then RequestUrls.form into the
        // request body.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/login", RequestUrls.form(RequestUrls.buildRegisterParams(username, password, captchaCode, captchaId)), callback);
    }

    public static void findPassword(Context context, String mobile, String password, String captchaId, ObjectResponseHandler<LoginResponse> callback) {
        // Mobile, password and captchaId are built by buildCaptchaParams and sent as a form body.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/findPassword", RequestUrls.form(RequestUrls.buildCaptchaParams(mobile, password, captchaId)), callback);
    }

    public static void sendFindPasswordShortMsg(Context context, String registerId, ObjectResponseHandler<CheckCodeResponse> callback) {
        // The short-message variant uses buildTokenParams and the voice variant
        // buildTokenOnlyParams, though both take only the registerId.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/findPassword/shortMsg", RequestUrls.form(RequestUrls.buildTokenParams(registerId)), callback);
    }

    public static void sendFindPasswordVoice(Context context, String registerId, ObjectResponseHandler<CheckCodeResponse> callback) {
        // Same registerId as the short-message variant, but built by buildTokenOnlyParams.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/findPassword/voice", RequestUrls.form(RequestUrls.buildTokenOnlyParams(registerId)), callback);
    }

    public static void loginByFindPassword(Context context, String mobile_id, String captchaId, ObjectResponseHandler<LoginResponse> callback) {
        // mobile_id and captchaId are built by buildTokenPasswordParams and sent as a form body.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/findPassword/login", RequestUrls.form(RequestUrls.buildTokenPasswordParams(mobile_id, captchaId)), callback);
    }

    public static void sendDyncPasswordShortMsg(Context context, String mobile, ObjectResponseHandler<CheckCodeResponse> callback) {
        // The mobile is appended to the query string through buildMobileParams, so the parameter
        // map is null.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/dyncPassword/shortMsg?" + RequestUrls.buildMobileParams(mobile), null, callback);
    }

    public static void sendDyncPasswordVoice(Context context, String mobile, ObjectResponseHandler<CheckCodeResponse> callback) {
        // Like the short-message variant, but its query string comes from buildMobileAltParams.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/dyncPassword/voice?" + RequestUrls.buildMobileAltParams(mobile), null, callback);
    }

    public static void resetPassword(Context context, String mobile_id, String password, ObjectResponseHandler<BaseResponse> callback) {
        // mobile_id and password are built by buildTokenPasswordAltParams into a form body,
        // separate from the signed changePassword call.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/user/password", RequestUrls.form(RequestUrls.buildTokenPasswordAltParams(mobile_id, password)), callback);
    }

    public static void loginThirdParty(Context context, String oauthName, String userName, String oauthType, ObjectResponseHandler<ThirdLoginResponse> callback) {
        // All three OAuth values are built by buildOAuthParams into a form body; the reply is a
        // ThirdLoginResponse.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/sns/login", RequestUrls.form(RequestUrls.buildOAuthParams(oauthName, userName, oauthType)), callback);
    }

    public static void bindThirdParty(Context context, String bindToken, String mobile, String password, ObjectResponseHandler<ThirdLoginResponse> callback) {
        // bindToken, mobile and password go through buildTokenMobilePasswordParams into a form
        // body.
        HttpClient2.post(context, "https://ucenter.tvportal.example/api/sns/binding", RequestUrls.form(RequestUrls.buildTokenMobilePasswordParams(bindToken, mobile, password)), callback);
    }

    public static void deleteFriend(Context context, String usercode, ObjectResponseHandler<BaseResponse> callback) {
        // The usercode argument is the only caller value, signed by signFuidOnlyParams.
        String params = RequestUrls.signFuidOnlyParams(usercode);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_del_friend", buildQueryMap(params), callback);
    }


    public static void loadActivityPage(Activity activity, String url, final ObjectResponseHandler<JoinDetailResponse> callback) {
        // Takes an Activity rather than a Context; it is passed to HttpClient2.get as the context.
        HttpClient2.get(activity, url, null, callback);
    }

    public static void loadCouponPage(Activity context, String couponUrl, ObjectResponseHandler<CouponDetailsResponse> callback) {
        // A GET on the caller's coupon URL; the reply type matches loadCouponDetails.
        HttpClient2.get(context, couponUrl, null, callback);
    }

    public static void loadForumPage(Context context, String feedbackOnlineUrl, final ObjectResponseHandler<FeedbackDetailResponse> callback) {
        // A GET on the caller's URL with no parameters; loadHostPage yields the same
        // FeedbackDetailResponse type by POST.
        HttpClient2.get(context, feedbackOnlineUrl, null, callback);
    }

    public static void loadMyShowDetail(Context context, String url, final ObjectResponseHandler<MyShowDetailResponse> callback) {
        // A GET on the caller's URL with no parameters.
        HttpClient2.get(context, url, null, callback);
    }

    public static void loadPlateInfo(final Context context, final ObjectResponseHandler<WheelInfoResponseStandard> callback) {
        HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signChannelUidOnlyParams());
        // loadPlateInfo, drawPlate and loadMyPlatePrizes send the same signChannelUidOnlyParams q;
        // only the action value in the URL tells them apart.
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_plate:portal_plate_v1&action=info", requestParams, callback);
    }

    public static void drawPlate(final Context context, final ObjectResponseHandler<WheelResultResponseStandard> callback) {
        HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signChannelUidOnlyParams());
        // Identical q to loadPlateInfo; the draw action selects the operation.
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_plate:portal_plate_v1&action=draw", requestParams, callback);
    }

    public static void loadMyPlatePrizes(final Context context, final ObjectResponseHandler<MyWheelPrizeResponseStandard> callback) {
        HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signChannelUidOnlyParams());
        // Identical q to loadPlateInfo; the my action selects the prize list.
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_plate:portal_plate_v1&action=my", requestParams, callback);
    }

    public static void loadVoteDetail(Context context, String url, final ObjectResponseHandler<VoteDetailResponse> callback) {
        // A GET on the caller's URL with no parameters.
        HttpClient2.get(context, url, null, callback);
    }

    public static void loadHostList(final Context context, final int page, final ObjectResponseHandler<CompereInfoResponse> callback) {
        // loadHostList and loadHostDetail share one URL and differ only in the q built by their
        // signers.
        HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signPageForumParams(page));
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_list", requestParams, callback);
    }

    public static void loadHostDetail(final Context context, final int page, final String gid, final ObjectResponseHandler<CompereDetailResponse> callback) {
        // page and gid are signed by signThreadListParams, unlike loadHostList which signs only
        // the page.
        HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signThreadListParams(page, gid));
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_list", requestParams, callback);
    }

    public static void loadHostCarousel(final Context context, final String fid, final ObjectResponseHandler<CompereViewpageResponse> callback) {
        // The fid is signed by signFidHomeSliderParams.
        HashMap<String, String> requestParams = buildQueryMap(RequestUrls.signFidHomeSliderParams(fid));
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_carousel", requestParams, callback);
    }

    public static void loadHostPage(Context context, int page, String tid, final ObjectResponseHandler<FeedbackDetailResponse> callback) {
        // The page and tid are signed by signPageTidParams.
        String params = RequestUrls.signPageTidParams(page, tid);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_detail", buildQueryMap(params), callback);
    }

    public static void replyHost(Context context, String fid, String tid, String message, final ObjectResponseHandler<ReplyResponse> callback) {
        // fid, tid and message are signed together; replyForumThread does the same with a
        // different signer and endpoint.
        String params = RequestUrls.signPostMessageParams(fid, tid, message);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_reply", buildQueryMap(params), callback);
    }

    public static void loadHostChats(Context context, String fid, int page, ObjectResponseHandler<FeedbackListResponse> callback) {
        // fid and page are signed by signFidPageThreadParams.
        String params = RequestUrls.signFidPageThreadParams(fid, page);
        HttpClient2.post(context, "https://shake.tvportal.example/plugin.php?id=portal_shake:api_host_liaoliao_list", buildQueryMap(params), callback);
    }

    public static void searchNews(Context context, String keyword, int page, ObjectResponseHandler<NewsSearchResponse> callback) {
        // Keyword and page go into the URL from buildNewsSearchUrl.
        HttpClient2.get(context, RequestUrls.buildNewsSearchUrl(keyword, page), null, callback);
    }

    public static void createGameCoinOrder(Context context, String payType, int orderId, int fee, String subject, String notifyUrl, String backMethod, int time, String sign, ObjectResponseHandler<BaseResponse> callback) {
        // Sent by HTTP PUT as plain fields; sign comes from the caller and is not computed here,
        // and orderId, fee and time are rendered with String.valueOf, so a fee of 100 goes out as
        // 100.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("pay_type", payType);
        requestParams.put("cgc_order_id", String.valueOf(orderId));
        requestParams.put("fee", String.valueOf(fee));
        requestParams.put("subject", subject);
        requestParams.put("notify_url", notifyUrl);
        requestParams.put("back_method", backMethod);
        requestParams.put("time", String.valueOf(time));
        requestParams.put("sign", sign);
        HttpClient2.put(context, "https://api3.tvportal.example/gamecoins", requestParams, callback);
    }

    public static void checkPayNotify(Context context, int orderId, String payType, int fee, String notifyUrl, ObjectResponseHandler<CheckPayResponse> callback) {
        // Also a PUT, carrying order id, pay type, fee and notify URL but not the subject, time or
        // sign that createGameCoinOrder sends.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("cgc_order_id", String.valueOf(orderId));
        requestParams.put("pay_type", payType);
        requestParams.put("fee", String.valueOf(fee));
        requestParams.put("notify_url", notifyUrl);
        HttpClient2.put(context, "https://api3.tvportal.example/notifyBack", requestParams, callback);
    }

    public static void collectNews(Context context, String nid, String catId, int favType, ObjectResponseHandler<BaseResponse> callback) {
        // favType is stringified into the type field; no token or signed q is added by this
        // method.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("nid", nid);
        requestParams.put("type", String.valueOf(favType));
        requestParams.put("catid", catId);
        HttpClient2.post(context, "https://api3.tvportal.example/collection/collect", requestParams, callback);
    }

    public static void loadCollectedNews(Context context, int page, ObjectResponseHandler<NewsResponse> callback) {
        // The page is formatted with %s, so page 1 becomes page=1.
        HttpClient2.get(context, String.format("https://api3.tvportal.example/collection/users?page=%s", page), null, callback);
    }

    public static void deleteCollectedNews(Context context, String nid, ObjectResponseHandler<BaseResponse> callback) {
        // Only the nid is sent, as a plain field.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("nid", nid);
        HttpClient2.post(context, "https://api3.tvportal.example/collection/delNew", requestParams, callback);
    }

    public static void loadCommentList(Context context, String nid, int page, ObjectResponseHandler<CommentListResponse3> callback) {
        // The nid goes into the path and the page into the query, both formatted with %s.
        String url = String.format("https://ums3.tvportal.example/comment/commentList/%s?&page=%s", nid, page);
        HttpClient2.get(context, url, null, callback);
    }

    public static void loadMyReplies(Context context, int page, ObjectResponseHandler<MyCommentListResponse> callback) {
        // The page is formatted into the query with %s; no other parameter is sent.
        String url = String.format("https://ums3.tvportal.example/comment/userReply?page=%s", page);
        HttpClient2.get(context, url, null, callback);
    }

}
