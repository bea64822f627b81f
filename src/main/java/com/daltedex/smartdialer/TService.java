/*
 * Bound service that hands every client the same plain Binder, created once per service object;
 * the Binder defines no methods.
 */
package com.daltedex.smartdialer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The host's bound background service.
 */
public class TService extends Service {
    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
