/*
 * Stand-in for the host's base library (com.daltedex.dialer.base): BaseUtil keeps the
 * application context that TPApplication hands it at start.
 */
package com.daltedex.dialer.base.baseutil;

import android.content.Context;

public class BaseUtil {
    private static Context sAppContext;

    public static void setAppContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
