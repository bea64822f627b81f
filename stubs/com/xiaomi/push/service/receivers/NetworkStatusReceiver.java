/*
 * Stand-in for a receiver of the Xiaomi push SDK: it logs the action it gets.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NetworkStatusReceiver", "onReceive " + intent.getAction());
    }
}
