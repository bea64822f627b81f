/*
 * Stand-in for a receiver of the Eguan monitor SDK: it logs the action it gets.
 */
package com.eguan.monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SystemStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SystemStartReceiver", "onReceive " + intent.getAction());
    }
}
