package com.daltedex.smartdialer;

import android.app.Application;
import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class TPApplication extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        BaseUtil.setAppContext(this);
        AndroidOHandler.getInst().init(this);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
