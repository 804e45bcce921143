/*
 * Returns "Android <release>" from Build.VERSION.RELEASE, or null when the release is missing.
 */
package com.galsadex.core.monitor;

import android.os.Build;

public class DeviceInfo {

	static public String getOsVersion(){
		String version = Build.VERSION.RELEASE;
		if (version != null && version != ""){
			return "Android " + version;
		}
		else {
			return null;
		}
	}
}
