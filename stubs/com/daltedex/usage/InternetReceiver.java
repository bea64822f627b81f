/*
 * Stand-in for a receiver of the host's usage library: it logs the action it gets.
 */
package com.daltedex.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InternetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("InternetReceiver", "onReceive " + intent.getAction());
    }
}
