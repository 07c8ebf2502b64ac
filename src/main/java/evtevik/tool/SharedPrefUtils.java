/*
 * Reads and writes int and long values by key, with each call fetching the default preferences
 * anew from the given context.
 */
package evtevik.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default preferences; a key never set reads 0.
 */
public class SharedPrefUtils {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void setInt(Context context, String key, int value) {
		// apply updates memory at once and disk in the background, so a get that follows in the
		// same process already sees the value.
		prefs(context).edit().putInt(key, value).apply();
	}

	/**
	 * Reading a key stored with the other type throws ClassCastException, so each key must keep
	 * one type.
	 */
	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0);
	}

	public static void setLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}
}
