package com.daltedex.module_pixelpaint.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {
    /**
     * False for an activity that is finishing or destroyed; any other context counts as alive.
     */
    public static boolean activityIsAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
