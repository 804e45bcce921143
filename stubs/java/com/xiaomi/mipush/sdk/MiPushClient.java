// Stand-in for the Xiaomi push SDK: no push service here; the alias is only kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String alias;

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }
}
