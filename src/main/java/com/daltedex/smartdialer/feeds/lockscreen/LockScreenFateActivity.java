/*
 * Empty activity whose only member is its tag constant.
 */
package com.daltedex.smartdialer.feeds.lockscreen;

import android.app.Activity;

public class LockScreenFateActivity extends Activity {
    public static final String TAG = "LockScreenFateActivity";
}
