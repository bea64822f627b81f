/*
 * Stand-in for the host's base library (com.daltedex.dialer.base): StatRecorder logs each
 * statistics event instead of uploading it.
 */
package com.daltedex.dialer.base.stat;

import android.util.Log;

public class StatRecorder {
    public static void record(String path, String key, Object value) {
        Log.i("StatRecorder", path + " " + key + "=" + value);
    }
}
