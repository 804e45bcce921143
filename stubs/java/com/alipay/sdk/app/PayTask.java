// Stand-in for the Alipay SDK: no Alipay here, so every payment answers unpaid (6001, cancelled); only a test's own setPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** 只供测试调用 */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? PAID : CANCELLED);
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }

    /** H5 收银台地址的查询串即订单信息；没有时返回 null */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return url == null ? null : Uri.parse(url).getEncodedQuery();
    }

    /** 已付时回到订单信息里的 return_url，未付时不返回页面 */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        if (!paid) return new H5PayResultModel(CANCELLED, "");
        String returnUrl = Uri.parse("?" + orderInfo).getQueryParameter("return_url");
        return new H5PayResultModel(PAID, returnUrl == null ? "" : returnUrl);
    }
}
