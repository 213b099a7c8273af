/*
 * Keeps the signed-in user, Auth, mobile number, password-recovery mobile and captcha flag in
 * static fields, mirrored through PrefsHelper to the "login" and "findpwd" preference files. The
 * getters read only the in-memory copies, so restoreSession has to run before they return saved
 * data. User and Auth are stored as Gson JSON, and setUser and logout send the UPDATE_USER_STATUS
 * broadcast so listeners can refresh.
 */
package com.belvenix.util;

import android.content.Context;

import com.belvenix.entity.Auth;
import com.belvenix.entity.UserResponse.User;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

@NBSInstrumented
public class SessionStore {
	/**
	 * Only logout sets this true; restoreSession leaves it unchanged.
	 */
	public static boolean sessionReady = false;

	private static User user;
	private static Auth auth;
	private static String mobile;
	private static String pwdMobile;
	private static String needCaptcha;
	private static String captcha;

	public static boolean isLoggedIn() {
		// Depends only on user, so an Auth held without a User still counts as logged out.
		return user != null;
	}

	public static void logout(Context context) {
		user = null;
		auth = null;
		mobile = null;
		needCaptcha = null;
		// captcha has no stored copy, so clearing the field here is the only reset it gets.
		captcha = null;
		sessionReady = true;
		pwdMobile = null;
		// setUser with null clears the stored JSON without broadcasting, so the broadcast at the
		// end is what notifies listeners.
		SessionStore.setUser(context, null);
		SessionStore.setAuth(context, null);
		SessionStore.setMobile(context, "");
		SessionStore.setPwdMobile(context, "");
		SessionStore.setNeedCaptcha(context, "");
		AppUtil2.sendBroadcast(context, "com.belvenix.pugongying.UPDATE_USER_STATUS");
	}

	/**
	 * A cleared entry comes back as null for user and auth but as an empty string for the mobile
	 * fields; captcha is not restored.
	 */
	public static void restoreSession(Context context) {
		user = SessionStore.loadUser(context);
		auth = SessionStore.loadAuth(context);
		mobile = SessionStore.loadMobile(context);
		pwdMobile = loadPwdMobile(context);
		needCaptcha = SessionStore.loadNeedCaptcha(context);
	}

	public static void setAuth(Context context, Auth auth) {
		// A null auth clears the stored JSON but leaves the in-memory field as it was; logout
		// nulls that field itself.
		if (auth != null) {
			SessionStore.auth = auth;
			Gson gson = new Gson();
			String strjson = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, auth) : gson.toJson(auth);
			PrefsHelper.putString(context, "login", "auth", strjson);
		} else {
			PrefsHelper.putString(context, "login", "auth", "");
		}
	}

	public static Auth loadAuth(Context context) {
		Auth saved = null;
		String json = PrefsHelper.getString2(context, "login",
				"auth");
		// An empty string, which is what a cleared entry or a null context gives, yields null.
		if (!Validator.isEmpty(json)) {
			Gson gson = new Gson();
			saved = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, Auth.class) : gson.fromJson(json, Auth.class);
			Logger.d(json);
		}
		return saved;
	}

	public static void setUser(Context context, User user) {
		// As with setAuth, null clears only the stored copy, and only a non-null user triggers the
		// broadcast.
		if (null != user) {
			SessionStore.user = user;
			Gson gson = new Gson();
			String strjson = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, user) : gson.toJson(user);
			PrefsHelper.putString(context, "login", "user", strjson);
			AppUtil2.sendBroadcast(context, "com.belvenix.pugongying.UPDATE_USER_STATUS");
		} else {
			PrefsHelper.putString(context, "login", "user", "");
		}
	}

	public static User loadUser(Context context) {
		User saved = null;
		String json = PrefsHelper.getString2(context, "login",
				"user");
		if (!Validator.isEmpty(json)) {
			Gson gson = new Gson();
			saved =  gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, User.class) : gson.fromJson(json, User.class);
			Logger.d(json);
		}

		return saved;
	}

	public static User getUser() {
		return user;
	}

	public static Auth getAuth() {
		return auth;
	}

	public static String loadMobile(Context context) {
		return PrefsHelper.getString2(context, "login",
				"mobile");
	}

	public static void setMobile(Context context, String s) {
		mobile = s;

		// The field keeps the exact value passed, null included, while null or empty is stored as
		// an empty string.
		if (null != s && s.length() > 0) {
			PrefsHelper.putString(context, "login", "mobile",
					s);
		} else {
			PrefsHelper.putString(context, "login", "mobile",
					"");
		}
	}

	public static String getMobile() {
		return mobile;
	}

	public static String loadPwdMobile(Context context) {
		return PrefsHelper.getString2(context, "findpwd", "pwdmobile");
	}

	public static void setPwdMobile(Context context, String s) {
		pwdMobile = s;
		if (null != s && s.length() > 0) {
			PrefsHelper.putString(context, "findpwd", "pwdmobile",
					s);
		} else {
			PrefsHelper.putString(context, "findpwd", "pwdmobile",
					"");
		}
	}

	public static String getPwdMobile() {
		return pwdMobile;
	}

	public static String loadNeedCaptcha(Context context) {
		return PrefsHelper.getString2(context, "login",
				"needCaptcha");
	}

	public static void setNeedCaptcha(Context context, String s) {
		needCaptcha = s;
		if (!Validator.isEmpty(s)) {
			PrefsHelper.putString(context, "login", "needCaptcha",
					s);
		} else {
			PrefsHelper.putString(context, "login", "needCaptcha",
					"");
		}
	}

	public static String getNeedCaptcha() {
		return needCaptcha;
	}

}
