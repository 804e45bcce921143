/*
 * Fetches the advertising id on a background thread and stores it in the static
 * DeviceInfo.advertisingId.
 */
package com.ixredor.tracking;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Simple thread to spawn to fetch the AdvertisingId
 */
final class AdIdFetcher extends Thread {

    private Context context;

    AdIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // If the Play services class is absent, this throws and the catch stores an empty
            // string. Because the field is then no longer null, sendLaunch does not start another
            // fetch.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            DeviceInfo.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            DeviceInfo.advertisingId = "";
        }
    }

}
