/*
 * Reads and writes single values in one private preferences file, looking the file up by name on
 * every call. The put and get overloads forward by value type, so put(ctx, k, 5) and putInt(ctx,
 * k, 5) store the same entry.
 */
package com.lanterel.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one preferences file.
 */
public class SharedPrefs {

    private static final String NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app, and the platform keeps one
        // SharedPreferences object per name.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, boolean value) {
        // apply changes memory at once and writes to disk in the background. A read right after
        // sees the new value, but a process crash can lose it.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored with another type throws ClassCastException; it does not
        // return the default.
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * The type of the default picks which get runs: get(ctx, k, 0L) reads a long, and get(ctx, k,
     * 0) reads an int.
     */
    public static int get(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return getLong(context, key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }
}
