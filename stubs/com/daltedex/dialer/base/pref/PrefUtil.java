/*
 * Stand-in for the host's base library (com.daltedex.dialer.base): PrefUtil keeps the app's
 * settings in one SharedPreferences file.
 */
package com.daltedex.dialer.base.pref;

import android.content.SharedPreferences;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class PrefUtil {
    private static SharedPreferences prefs() {
        return BaseUtil.getAppContext().getSharedPreferences("pref_util", 0);
    }

    public static void setKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getKeyInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getKeyString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getKeyBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
