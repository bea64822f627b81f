/*
 * Answers three lock-screen questions. USB charging comes from the sticky battery intent that
 * registerReceiver returns for a null receiver, so AC or wireless charging reads as false. The
 * open setting comes from preferences, true when unset. The foreground state is
 * LockScreenActivity's resume flag.
 */
package com.daltedex.smartdialer.feeds.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.daltedex.dialer.base.pref.PrefUtil;

public class LockScreenUtil {
    public static final String KEY_LOCK_SCREEN_OPEN = "lock_screen_open";

    /**
     * True while the sticky battery broadcast says the phone charges over USB.
     */
    public static boolean isUSBConnected(Context context) {
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null
                && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB;
    }

    public static boolean isOpen() {
        return PrefUtil.getKeyBoolean(KEY_LOCK_SCREEN_OPEN, true);
    }

    public static boolean isLockScreenForeground(Context context) {
        return LockScreenActivity.sForeground;
    }
}
