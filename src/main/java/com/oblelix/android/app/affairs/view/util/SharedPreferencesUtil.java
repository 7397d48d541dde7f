/*
 * Reads and writes single values in one private preferences file named shared_prefs, which is
 * opened through the application context on each call. Every put commits synchronously on the
 * calling thread and ignores the returned success flag.
 */
package com.oblelix.android.app.affairs.view.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblelix.android.hermes.frame.base.AppContextUtil;

public class SharedPreferencesUtil {

	public static SharedPreferences getShardPreferences() {
		Context ctx = AppContextUtil.getContext();
        return ctx.getSharedPreferences("shared_prefs",
                Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the key is absent; the int and boolean getters return the passed default
	 * instead.
	 */
	public static String getString(String key) {
		return getShardPreferences().getString(key, null);
	}

	public static void putString(String key, String value) {
		getShardPreferences().edit().putString(key, value).commit();
	}

	public static int getInt(String key, int value) {
		return getShardPreferences().getInt(key, value);

	}

	public static void putInt(String key, int value) {
		getShardPreferences().edit().putInt(key, value).commit();

	}

	public static boolean getBoolean(String key, boolean value) {
		return getShardPreferences().getBoolean(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		getShardPreferences().edit().putBoolean(key, value).commit();
	}
}
