/*
 * Stand-in for a receiver of the host's VoIP library: it logs the action it gets.
 */
package com.daltedex.telecom.voip.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LogSizeCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LogSizeCheckReceiver", "onReceive " + intent.getAction());
    }
}
