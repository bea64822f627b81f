/*
 * Prepares the process at start: it stores itself as BaseUtil's shared context, then initializes
 * AndroidOHandler, and hands that context out statically.
 */
package com.daltedex.smartdialer;

import android.app.Application;
import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class TPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BaseUtil.setAppContext(this);
        AndroidOHandler.getInst().init(this);
    }

    public static Context getAppContext() {
        return BaseUtil.getAppContext();
    }
}
