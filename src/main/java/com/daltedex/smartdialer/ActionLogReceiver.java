package com.daltedex.smartdialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.base.tplog.TLog;

/**
 * The host's receivers that AndroidOHandler registers: each logs the action it gets.
 */
public class ActionLogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TLog.i(getClass(), "onReceive " + intent.getAction());
    }
}
