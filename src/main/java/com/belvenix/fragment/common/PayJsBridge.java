/*
 * Exposes app features to JavaScript in a WebView: user and login details, sharing, navigation, a
 * signed game login string and an in-app payment flow. A payment starts with showPayDialog, which
 * stores the order fields in instance state. The user then picks a channel in a dialog,
 * submitOrder creates the order on the server, and the reply goes to WeChat Pay or Alipay, or is
 * settled directly for points. Results reach the page as InvokeJsFunctionEvent posts carrying the
 * page's callback name, the order id, a status of 1 or -1 and a message. The instance registers on
 * EventBus when it is built and stays registered until unRegisterEventBus is called.
 */
package com.belvenix.fragment.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.crypto.Md5Util;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.entity.CheckPayResponse;
import com.belvenix.entity.PayResult;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.WXPayResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.InvokeJsFunctionEvent;
import com.belvenix.entity.event.ShowNewsChannelItemEvent;
import com.belvenix.entity.event.WXPayCallbackEvent;
import com.belvenix.widget.dialogs.DialogHelper;
import com.google.gson.Gson;
import com.maywide.uap.api.PayApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayJsBridge {

    /**
     * These order fields are set by showPayDialog and read by submitOrder and checkPayResult; a
     * second showPayDialog overwrites them, so they describe only the latest order.
     */
    private Activity activity;
    private int orderId;
    private int productId;
    private String subject;
    private String orderNo;
    private String callbackName;
    private int count;
    private String extraData;

    /**
     * Created in the confirm handler only when WeChat is chosen; startWxPay sends through it.
     */
    private IWXAPI wxApi;
    /**
     * Set by the radio group listener, and null when the checked button has no known id;
     * checkPayResult also sends it to the server.
     */
    private String payType;

    /**
     * Registering here lets the WeChat callback event reach this object; unRegisterEventBus must
     * be called when the bridge is no longer used, or EventBus keeps a reference to it and through
     * it to the activity.
     */
    public PayJsBridge(Activity activity) {
        EventBus.getDefault().register(this);
        this.activity = activity;
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    public String funFromAndroid() {
        return "ANDROID-APP";
    }

    @JavascriptInterface
    public boolean jscallshare(final String url, final String thumb, final String title, final String body) {
        ShareHelper.share(activity, url, thumb, title, body);
        return true;
    }

    @JavascriptInterface
    public int getUid() {
        // Returns 0 when no user is stored; isNotLogin checks for a stored user, not
        // UserSession.isLoggedIn.
        if (isNotLogin()) {
            return 0;
        }
        return UserSession.getUser().uid;
    }

    @JavascriptInterface
    public String getUserInfo() {
        if (isNotLogin()) {
            return "";
        }
        // Serializes the whole stored user object with Gson; an empty string stands for logged
        // out.
        Gson gson = new Gson();
        return gson.toJson(UserSession.getUser());
    }

    @JavascriptInterface
    public String getUserName() {
        // The user is fetched before the login check but dereferenced only when non-null, because
        // the ternary tests isNotLogin first; an empty nickname falls back to the username.
        UserResponse.User u = UserSession.getUser();
        return isNotLogin() ? "" : StringUtils.isEmpty(u.nickname) ? u.username : u.nickname;
    }

    @JavascriptInterface
    public String getMobile() {
        // Unlike the other user getters, this one has no login check.
        return UserSession.getMobile();
    }

    @JavascriptInterface
    public void skipToLogin() {
        ActivityLauncher.openLogin(activity);
    }

    @JavascriptInterface
    public String getUserAvatar() {
        return isNotLogin() ? "" : UserSession.getUser().avator;
    }

    @JavascriptInterface
    public String getNickName() {
        return isNotLogin() ? "" : UserSession.getUser().nickname;
    }

    @JavascriptInterface
    public String getToken() {
        return isNotLogin() ? "" : UserSession.getAuth().token;
    }

    @JavascriptInterface
    public void skipToCat(final String cat) {
        // The activity is finished first, and the event then carries the category to subscribers.
        activity.finish();
        EventBus.getDefault().post(new ShowNewsChannelItemEvent(cat));
    }

    @JavascriptInterface
    public String getGameLoginInfo() {
        // The sign is the MD5 hex of the user id, then the timestamp in seconds, then the key
        // constant, joined with no separators. Example: uid 42 and timestamp 1500 hash the text
        // 421500 followed by the key, and the result reads
        // userId=42&userName=...&timestamp=1500&sign= followed by that hash.
        if (UserSession.isLoggedIn()) {
            String userId = String.valueOf(UserSession.getUser().uid);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String text = userId + timestamp + "YOUR_GAME_SIGN_KEY";
            String sign = Md5Util.md5Hex(text);

            return String.format("userId=%s&userName=%s&timestamp=%s&sign=%s",
                    userId,//用户ID
                    StringUtils.isEmpty(UserSession.getUser().nickname) ? UserSession.getUser().username : UserSession.getUser().nickname,//用户名称
                    timestamp,//时间戳
                    sign);//校验加密串(顺序：userId + timestamp + KEY)
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getGamePlatform() {
        return "CUTV";
    }

    @JavascriptInterface
    public String getAppId() {
        return "YOUR_GAME_APP_ID";
    }

    @JavascriptInterface
    public void showPayDialog(final int orderId, final int productId, final String subject, final String orderNo, final String callbackName,
                              final int count, final String channels, final String extraData) {
        // Fields are stored before the login check, so after a login detour they still hold this
        // order, although the dialog is not reopened from here.
        this.orderId = orderId;
        this.productId = productId;
        this.subject = subject;
        this.orderNo = orderNo;
        this.callbackName = callbackName;
        this.count = count;
        this.extraData = extraData;

        if (isNotLogin()) {
            skipToLogin();
        } else {
            showChannelDialog(parseChannels(channels));
        }
    }

    /**
     * Removes apple from the pipe-separated list, then maps alipay, weixin and point to display
     * labels; any other code stays as given. Example: alipay|apple becomes alipay|, and split
     * discards the trailing empty string, giving one label; apple|point gives just the points
     * label.
     */
    private String[] parseChannels(final String channels) {
        String temp;
        if (channels.contains("apple")) {
            temp = channels.replaceAll("apple\\|?", "");
        } else {
            temp = channels;
        }
        String[] results = temp.split("\\|");

        for (int i = 0; i < results.length; i++) {
            switch (results[i]) {
                case "alipay":
                    results[i] = activity.getString(R.string.str_alipay);
                    break;
                case "weixin":
                    results[i] = activity.getString(R.string.str_wxpay);
                    break;
                case "point":
                    results[i] = activity.getString(R.string.str_point);
                    break;
            }
        }
        return results;
    }

    /**
     * Builds one radio button per label in a dialog; confirm starts the order and cancel only
     * dismisses.
     */
    private void showChannelDialog(String[] channels) {
        DialogHelper dialogHelper = new DialogHelper(activity, R.string.choose_pay_type);
        View localView = LayoutInflater.from(activity).inflate(R.layout.layout_pay_dialog, null);
        RadioGroup radioGroup = (RadioGroup) localView.findViewById(R.id.pay_rg);
        for (String channel : channels) {
            RadioButton button = new RadioButton(activity);
            button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 45)));
            button.setText(channel);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioGroup.addView(button);

            // Ids are chosen by comparing the shown label with fixed label texts, so they match
            // only when the string resources produce exactly those texts; for an unmatched button,
            // the listener sets payType to null.
            switch (channel) {
                case "微信支付":
                    button.setId(R.id.pay_type_wx);
                    break;
                case "支付宝":
                    button.setId(R.id.pay_type_ali);
                    break;
                case "积分":
                    button.setId(R.id.pay_type_credit);
                    break;
            }
        }
        radioGroup.setOnCheckedChangeListener((radioGroup1, id) -> {
            switch (id) {
                case R.id.pay_type_wx:
                    payType = "wxpay";
                    break;
                case R.id.pay_type_ali:
                    payType = "alipay";
                    break;
                case R.id.pay_type_credit:
                    payType = "credit";
                    break;
                default:
                    payType = null;
                    break;
            }
        });
        dialogHelper.setCustomView(localView);

        dialogHelper.showButtonDialog(R.string.confirm, R.string.cancel, () -> {
            // Both checks are needed: with no selection, or with a selection that has no known id,
            // a prompt is shown and the dialog stays open.
            if (radioGroup.getCheckedRadioButtonId() == -1 || payType == null) {
                ToastUtils.show(activity, "请选择支付类型");
                return;
            }
            // The WeChat API is created and registered before the order request, because
            // startWxPay sends through wxApi as soon as the reply arrives.
            if (payType.equals("wxpay")) {
                wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
            submitOrder();
            dialogHelper.dismiss();
        }, dialogHelper::dismiss);
        dialogHelper.show();
    }

    private void submitOrder() {
        ApiClient.createGameCoinOrder(activity,
                this.payType,
                this.orderId,
                this.productId,
                this.subject,
                this.orderNo,
                this.callbackName,
                this.count,
                this.extraData,
                new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        // The raw JSON is parsed as BaseResponse; a status of no means the server
                        // refused the order, and the page gets status -1 with the server message.
                        BaseResponse result = JsonUtils.fromJson(json, BaseResponse.class);
                        if (result != null && "no".equals(result.status)) {
                            ToastUtils.show(activity, result.message);
                            EventBus.getDefault().post(new InvokeJsFunctionEvent(callbackName, orderId, -1, result.message));
                        } else {
                            // Any other reply, including a null parse result, is passed on by
                            // channel: the whole JSON goes to WeChat or Alipay, while points are
                            // settled from the reply's own status. Example: credit with status ok
                            // reports 1 and the server message; anything else reports -1.
                            switch (payType) {
                                case "wxpay":
                                    startWxPay(json);
                                    break;
                                case "alipay":
                                    startAliPay(json);
                                    break;
                                case "credit":
                                    String msg;
                                    int status;
                                    if (result != null && "ok".equals(result.status)) {
                                        msg = result.message;
                                        status = 1;
                                    } else {
                                        msg = "支付失败";
                                        status = -1;
                                    }
                                    EventBus.getDefault().post(new InvokeJsFunctionEvent(callbackName, orderId, status, msg));
                                    break;
                            }
                        }
                    }
                });

    }

    private void startWxPay(String json) {
        // Copies the server's prepay fields into a PayReq and turns the timestamp into a string.
        // If parsing yields null, only a log line is written and the page gets no callback.
        WXPayResponse payResult = JsonUtils.fromJson(json, WXPayResponse.class);
        if (payResult == null) {
            com.orhanobut.logger.Logger.d("PAY_GET", "返回错误");
            return;
        }
        PayReq req = new PayReq();
        req.appId = payResult.appid;
        req.partnerId = payResult.partnerid;
        req.prepayId = payResult.prepayid;
        req.nonceStr = payResult.noncestr;
        req.timeStamp = String.valueOf(payResult.timestamp);
        req.packageValue = payResult.packageX;
        req.sign = payResult.sign;
        wxApi.sendReq(req);
    }

    private void startAliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result is
        // handled back on the UI thread.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            final Map<String, String> result = alipay.payV2(orderInfo, true);

            activity.runOnUiThread(() -> {
                PayResult payResult = new PayResult(result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // The 9000 result status only decides the toast; checkPayResult runs either way,
                // and its reply decides what the page is told.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                checkPayResult();
            });
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWXPayCallback(WXPayCallbackEvent event) {
        // Any WeChat callback event triggers the server check; the event's contents are not read,
        // and success is judged from the server reply.
        checkPayResult();
    }

    private void checkPayResult() {
        // Uses the order fields and payType from the latest dialog; a status of 1 reports success
        // with the server message, and anything else, including a null reply, reports -1.
        ApiClient.checkPayNotify(activity, this.orderId, this.payType, this.productId, this.orderNo, new ObjectResponseHandler<CheckPayResponse>(CheckPayResponse.class) {
            @Override
            public void onParsed(CheckPayResponse data) {
                super.onParsed(data);
                String msg;
                int status;
                if (data != null && data.status == 1) {
                    msg = data.msg;
                    status = 1;
                } else {
                    msg = "支付失败";
                    status = -1;
                }

                EventBus.getDefault().post(new InvokeJsFunctionEvent(callbackName, orderId, status, msg));
            }
        });
    }

    private boolean isNotLogin() {
        // Login here means only that a stored user object exists.
        return UserSession.getUser() == null;
    }

    @JavascriptInterface
    public void openUrl(String url) {
        PayApi.openUrl(activity, url);
    }

}
