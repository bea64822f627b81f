/*
 * Sends lock-screen statistics under StatConst.MATRIX_PATH: events get a "lock_screen_" prefix
 * with the charging flag as value, while types go under one fixed key.
 */
package com.daltedex.smartdialer.feeds.lockscreen;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

/**
 * Records the lock screen's events through StatRecorder.
 */
public class LockScreenEventCollector {
    public static void recordWithRechargeInfo(String event, boolean isRecharging) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lock_screen_" + event, isRecharging);
    }

    public static void recordWithType(String type) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lock_screen_type", type);
    }
}
