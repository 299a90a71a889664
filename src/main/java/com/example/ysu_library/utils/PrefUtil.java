/*
 * Reads and writes values in one private SharedPreferences file, looked up again from the
 * application instance on every call. Writes use apply, which updates the in-memory values at once
 * and saves them to disk in the background, so a get right after a put already sees the new value.
 */
package com.example.ysu_library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ysu_library.app.CloudReaderApplication;

/**
 * SharedPreferences 存取（账号、密码、cookie 等）。
 */
public class PrefUtil {

    /**
     * Every get and put goes through this file name; changing it points all of them at a
     * different, empty file.
     */
    private static final String NAME = "ysu_library";

    private static SharedPreferences prefs() {
        // The application instance must be set before the first call.
        return CloudReaderApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
