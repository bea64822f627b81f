/*
 * Lock screen activity that keeps a static flag set between onResume and onPause, and
 * LockScreenUtil reads that flag; the static starter adds FLAG_ACTIVITY_NEW_TASK so callers
 * without an activity context, such as a receiver or the application, can launch it.
 */
package com.daltedex.smartdialer.feeds.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The lock screen: a plain screen that tracks whether it is in front.
 */
public class LockScreenActivity extends Activity {
    public static final String TAG = "LockScreenActivity";
    static boolean sForeground;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sForeground = false;
    }
}
