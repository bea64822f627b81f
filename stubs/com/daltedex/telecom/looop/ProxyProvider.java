/*
 * Stand-in for a receiver of the host's telecom looop library: it logs the action it gets.
 */
package com.daltedex.telecom.looop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ProxyProvider extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ProxyProvider", "onReceive " + intent.getAction());
    }
}
