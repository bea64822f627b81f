/*
 * Stand-in for the host's logging library (com.daltedex.base.tplog): TLog writes to
 * android.util.Log with a tag String or a class's simple name.
 */
package com.daltedex.base.tplog;

import android.util.Log;

public class TLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(Class<?> tag, String msg) {
        Log.i(tag.getSimpleName(), msg);
    }

    public static void e(Class<?> tag, String format, Object... args) {
        Log.e(tag.getSimpleName(), String.format(format, args));
    }
}
