/*
 * Starts a service by passing the intent straight to Context.startService.
 */
package com.daltedex.smartdialer;

import android.content.Context;
import android.content.Intent;

public class AndroidOAdapter {
    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }
}
