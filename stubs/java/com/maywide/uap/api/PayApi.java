// Stand-in for the maywide UAP payment SDK: no payment here; the page it is asked to open is only kept, and nothing is paid.
package com.maywide.uap.api;

import android.app.Activity;

public class PayApi {

    private static String lastUrl;

    public static void openUrl(Activity activity, String url) {
        lastUrl = url;
    }
}
