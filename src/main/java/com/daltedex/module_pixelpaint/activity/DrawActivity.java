package com.daltedex.module_pixelpaint.activity;

import android.content.Context;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;

// SKELETON: to be filled (issue 4)
public class DrawActivity extends BaseAppCompatActivity {
    public static void startActivity(Context context, String id, boolean a, boolean b, boolean c) {
    }

    public static void startActivity2(Context context, String id, boolean a) {
    }

    public void refreshToolView() {
    }
}
