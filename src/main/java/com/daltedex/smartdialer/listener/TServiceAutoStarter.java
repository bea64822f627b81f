/*
 * Logs each broadcast through ActionLogReceiver first, then starts TService with an explicit
 * intent; repeated broadcasts call startService again, which Android delivers to the service if it
 * is already running.
 */
package com.daltedex.smartdialer.listener;

import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.ActionLogReceiver;
import com.daltedex.smartdialer.TService;

/**
 * Starts TService on the broadcasts AndroidOHandler registers it for.
 */
public class TServiceAutoStarter extends ActionLogReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        context.startService(new Intent(context, TService.class));
    }
}
