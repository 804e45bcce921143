/*
 * Reports the device as MIUI when any of three MIUI system properties is present; a failure to
 * read them counts as not MIUI.
 */
package com.belvenix.util;

import java.io.IOException;

public class MiuiDetector {
	static int checkCount = 0;
	public static boolean isMiui() {
		
		boolean miui = false;
		try {
			SystemPropertyReader spr = SystemPropertyReader.getInstance();
			miui = spr.getProperty("ro.miui.ui.version.code", null) != null 
					|| spr.getProperty("ro.miui.ui.version.name", null) != null
					|| spr.getProperty("ro.miui.internal.storage", null) != null;
		} catch (IOException e) {
			miui = false;
		}
		return miui;
	}
}
