/*
 * Reads and writes single values in named private SharedPreferences files, opening the file by
 * name on each call. Writes use commit, so they finish on the calling thread before returning. A
 * null Context skips writes and makes reads return a fixed fallback instead of the caller's
 * default: -1 for int, an empty string for String, and false for boolean.
 */
package com.belvenix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	/**
	 * Here key is the preferences file name, not an entry key.
	 */
	private static SharedPreferences getPrefs(Context context,String key) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor getEditor(Context context,String filename) {
		return getPrefs(context,filename).edit();
	}

	public static void putInt(Context context, String filename, String name, int value) {
		if (context == null) {
			return;
		}

		SharedPreferences.Editor editor = getEditor(context, filename);
		editor.putInt(name, value);
		// commit blocks until the write is done, and its boolean result is ignored, so a failed
		// write goes unreported.
		editor.commit();
	}

	/**
	 * Callers use both names; the read itself is getInt.
	 */
	public static int getInt2(Context context,String filename,String key, int defValue) {
		return getInt(context, filename, key, defValue);
	}

	public static int getInt(Context context,String filename,String key, int defValue) {
		if (context == null) {
			// Returns -1 rather than defValue, so a caller passing 0 as the default still gets -1
			// when context is null.
			return -1;
		}

		SharedPreferences prefer = getPrefs(context, filename);
		int value = prefer.getInt(key, defValue);
		return value;
	}

	public static void putString(Context context, String filename, String key, String value) {
		if (context == null) {
			return;
		}

		SharedPreferences.Editor editor = getEditor(context, filename);
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Callers use both names; the read itself is getString.
	 */
	public static String getString2(Context context, String filename,String key) {
		return getString(context, filename, key);
	}

	public static String getString(Context context, String filename,String key) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefer = getPrefs(context, filename);
		// A missing key yields an empty string, so an absent entry can't be told apart from a
		// stored empty one.
		return prefer.getString(key, "");
	}

	public static void putBoolean(Context context, String filename, String key, boolean value) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = getEditor(context, filename);
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Same as getBoolean2 with a default of false.
	 */
	public static boolean getBoolean3(Context context,String filename, String key) {
		return getBoolean2( context, filename, key, false);
	}

	public static boolean getBoolean2(Context context, String filename,String key, boolean defValue) {
		if (context == null) {
			return false;
		}
		return getPrefs(context, filename).getBoolean(key, defValue);
	}

}
