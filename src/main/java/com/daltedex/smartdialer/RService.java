/*
 * Started service that does no work per command and refuses binding; START_STICKY asks the system
 * to recreate it after the process is killed.
 */
package com.daltedex.smartdialer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The host's started background service.
 */
public class RService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
