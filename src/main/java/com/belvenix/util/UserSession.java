/*
 * Keeps the signed-in user, the Auth object, the login phone number, the captcha flag and the
 * password-recovery phone number in static fields. These fields are mirrored to the preferences
 * files "login" and "findpwd". restoreSession fills them from storage, save methods update both
 * memory and storage, and logout clears both and broadcasts a status change. isLoggedIn looks only
 * at the in-memory user, so after a restart it reads false until restoreSession has run.
 */
package com.belvenix.util;

import android.content.Context;

import com.belvenix.entity.Auth;
import com.belvenix.entity.UserResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserSession {

	private static UserResponse.User user;
	private static Auth auth;
	private static String mobile;
	private static String pwdMobile;
	private static String needCaptcha;
	private static String captchaCache;
	/**
	 * Set to true by logout; nothing in this class sets it back.
	 */
	public static boolean loggedOut = false;

	public static boolean isLoggedIn() {
		return user != null;
	}

	public static void logout(Context context) {
		user = null;
		auth = null;
		mobile = null;
		needCaptcha = null;
		captchaCache = null;
		loggedOut = true;
		pwdMobile = null;

		// Null arguments erase only the stored copies, since the in-memory fields were cleared
		// just above. The explicit broadcast is needed because saveUser sends none for null.
		saveUser(context, null);
		saveAuth(context, null);
		BroadcastUtils.sendBroadcast(context, "com.belvenix.pugongying.UPDATE_USER_STATUS");
	}

	public static void restoreSession(Context context) {

		// The user and the Auth object come back null for empty entries, while the string fields
		// come back as the empty string.
		user = loadUser(context);
		auth = loadAuth(context);
		mobile = loadMobile(context);
		pwdMobile = loadPwdMobile(context);
        needCaptcha = loadNeedCaptcha(context);
	}
	
	public static void saveAuth(Context context, Auth auth) {
		
		// Null stores an empty string, which loadAuth reads back as null.
		if(auth != null) {
			UserSession.auth = auth;
			Gson gson = new Gson();
			String jsonStr = NBSGsonInstrumentation.toJson( gson, auth);
			PrefsUtils.putString(context, "login", "auth", jsonStr);
		} else {
            PrefsUtils.putString(context, "login", "auth", "");
        }
	}
	
	public static Auth loadAuth(Context context) {
		Auth auth = null;
		Gson gson = new Gson();
		
		String jsonStr = PrefsUtils.getString(context, "login", "auth");
		if(!StringUtils.isEmpty(jsonStr)) {
			auth = NBSGsonInstrumentation.fromJson( gson, jsonStr, Auth.class);
		}
		
		return auth;
	}
	
	public static void saveUser(Context context, UserResponse.User user) {

		if(user != null) {
			UserSession.user = user;
			Gson gson = new Gson();
			String jsonStr = NBSGsonInstrumentation.toJson( gson, user);
			PrefsUtils.putString(context, "login", "user", jsonStr);
			// Listeners are notified on every non-null save, even when the user has not changed.
			BroadcastUtils.sendBroadcast(context, "com.belvenix.pugongying.UPDATE_USER_STATUS");
		} else {
            PrefsUtils.putString(context, "login", "user", "");
        }
	}
	
	public static UserResponse.User loadUser(Context context) {
		UserResponse.User user = null;
		Gson gson = new Gson();
		
		String jsonStr = PrefsUtils.getString(context, "login", "user");
		if(!StringUtils.isEmpty(jsonStr)) {
			user = NBSGsonInstrumentation.fromJson( gson, jsonStr, UserResponse.User.class);
		}
		
		return user;
	}	
	
	public static UserResponse.User getUser() {
		return user;
	}
	
	public static Auth getAuth() {
		return auth;
	}
	
	public static String loadMobile(Context context) {
		return PrefsUtils.getString(context, "login", "mobile");
	}
	
	public static void saveMobile(Context context, String mobile) {

		// The field keeps the value as given, but storage gets an empty string for null. After
		// restoreSession, a cleared number therefore reads as "" rather than null.
		UserSession.mobile = mobile;
		if(mobile != null && mobile.length() >0) {
			PrefsUtils.putString(context, "login", "mobile", mobile);
		} else {
            PrefsUtils.putString(context, "login", "mobile", "");
        }
	}
	
	public static String getMobile() {
		return mobile;
	}

    public static String loadPwdMobile(Context context) {
        return PrefsUtils.getString(context, "findpwd", "pwdmobile");
    }

    public static void savePwdMobile(Context context, String mobile) {

        UserSession.pwdMobile = mobile;
        if(mobile != null && mobile.length() >0) {
            PrefsUtils.putString(context, "findpwd", "pwdmobile", mobile);
        }else {
            PrefsUtils.putString(context, "findpwd", "pwdmobile", "");
        }
	}
	
	public static String getPwdMobile() {
		return pwdMobile;
	}

	public static String loadNeedCaptcha(Context context) {
		return PrefsUtils.getString(context, "login", "needCaptcha");
	}

	public static void saveNeedCaptcha(Context context, String needCaptcha) {

		UserSession.needCaptcha = needCaptcha;
		// As with the mobile number, an empty or null flag is stored as the empty string while the
		// field keeps the given value.
		if(!StringUtils.isEmpty(needCaptcha)) {
			PrefsUtils.putString(context, "login", "needCaptcha", needCaptcha);
		}else {
            PrefsUtils.putString(context, "login", "needCaptcha", "");
        }
	}

	public static String getNeedCaptcha() {
		return needCaptcha;
	}
}
