package com.daltedex.module_pixelpaint.common;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The stored purchase state. Nothing in this app sells the unlimited plan, so it stays false
 * unless a purchase sets it.
 */
public class Settings {
    private static final String KEY_UNLIMITED_USER = "unlimited_user";

    public static boolean isUnlimitedUser() {
        return PrefUtil.getKeyBoolean(KEY_UNLIMITED_USER, false);
    }
}
