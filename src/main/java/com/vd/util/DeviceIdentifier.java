/*
 * Derives a device ID and hashes it with Md5Util.md5, trying the telephony device ID, then the
 * Wi-Fi MAC, then the Bluetooth address, and finally a random UUID. The first source that is
 * non-null and non-empty wins. The UUID fallback is new on each call, so the result stays stable
 * only when a hardware source answers.
 */
package com.vd.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.vd.log.TextTracer;

import java.util.UUID;

public class DeviceIdentifier
{
	
	public static String getHashedDeviceId(Context context) {
		
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null or empty telephony ID moves on to the next source in the chain.
		String deviceId = tm.getDeviceId();

		if (deviceId == null || deviceId.equals("")) {
			deviceId = getWifiMacAddress(context);
			if (deviceId == null || deviceId.equals("")) {
				deviceId = getBluetoothAddress();
				if (deviceId == null || deviceId.equals("")) {
					deviceId = UUID.randomUUID().toString();
				}
			}
		}
		return Md5Util.md5(deviceId);
	}

	/**
	 * Returns an empty string unless the telephony ID counts as missing.
	 */
	public static String getWifiMacAddress(Context context) {
		if (!isDeviceIdMissing(context)) {
			return "";
		} else {
			WifiManager wifiMan = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			return wifiInfo.getMacAddress();
		}
	}

	public static String getBluetoothAddress() {
		try {
			String bluetoothAddress = BluetoothAdapter.getDefaultAdapter()
					.getAddress();
			// A null address falls through to the null return, which getHashedDeviceId treats as
			// missing.
			if (bluetoothAddress != null)
				return bluetoothAddress;
		} catch (Exception e) {
			// Errors here, such as a device with no adapter, are logged, and the method then
			// returns null.
			TextTracer.error("[HardwareHelper.getBlueToothId]",
					e.getLocalizedMessage());
		}
		return null;
	}

	private static boolean isDeviceIdMissing(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A null ID, an empty ID or the listed constant all count as missing.
		if ("000000000000000".equalsIgnoreCase(deviceId) || null == deviceId
				|| deviceId.equals("")) {
			return true;
		}
		return false;
	}
}
