/*
 * Stand-in for a receiver of the host's looop library: it logs the action it gets.
 */
package com.daltedex.looop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LooopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LooopReceiver", "onReceive " + intent.getAction());
    }
}
