package com.almevik.cashbook2.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes string values in the app's default shared preferences.
 */
public class PrefsUtil {

	public static void saveToPrefs(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static String getFromPrefs(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}
}
