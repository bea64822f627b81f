/*
 * Opens the lock screen through its static starter, which adds the new-task flag.
 */
package com.daltedex.smartdialer.feedsNew;

import android.content.Context;

import com.daltedex.smartdialer.feeds.lockscreen.LockScreenActivity;

public class NewsPushUtil {
    public static void doOpenLockscreen(Context context) {
        LockScreenActivity.startActivity(context);
    }
}
