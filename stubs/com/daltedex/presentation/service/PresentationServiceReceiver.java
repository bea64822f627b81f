/*
 * Stand-in for a receiver of the host's presentation library: it logs the action it gets.
 */
package com.daltedex.presentation.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PresentationServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PresentationServiceReceiver", "onReceive " + intent.getAction());
    }
}
