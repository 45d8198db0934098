/*
 * Reads and writes single values in private SharedPreferences files named by the caller, looking
 * the file up again on every call.
 */
package com.sina.sinaraider.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写：每个方法给出文件名与键。
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String prefName, String key, int value) {
        // apply updates memory at once and saves to disk in the background, so a get that follows
        // sees the value.
        prefs(context, prefName).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String prefName, String key, int defValue) {
        // Reading a key stored with another type, such as one written by putLong, throws
        // ClassCastException.
        return prefs(context, prefName).getInt(key, defValue);
    }

    public static void putLong(Context context, String prefName, String key, long value) {
        prefs(context, prefName).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String prefName, String key, String value) {
        prefs(context, prefName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String prefName, String key, String defValue) {
        return prefs(context, prefName).getString(key, defValue);
    }

    public static void clear(Context context, String prefName) {
        // Removes every key in the named file only.
        prefs(context, prefName).edit().clear().apply();
    }
}
