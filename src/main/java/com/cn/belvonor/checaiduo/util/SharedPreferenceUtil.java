/*
 * Thin wrapper over one private preferences file for reading and writing string and int values.
 * Each getInstance call builds a new wrapper, but every wrapper opens the same named file.
 */
package com.cn.belvonor.checaiduo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写
 */
public class SharedPreferenceUtil {

    private static final String PREFS_NAME = "checaiduo_prefs";
    private final SharedPreferences prefs;

    private SharedPreferenceUtil(Context context) {
        // The application context is used so the wrapper never keeps a shorter-lived context such
        // as an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk asynchronously, so a read right after
        // sees the new value; the later setters behave the same way.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
