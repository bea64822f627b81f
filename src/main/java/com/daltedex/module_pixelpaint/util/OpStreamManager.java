package com.daltedex.module_pixelpaint.util;

import android.content.Context;

// SKELETON: to be filled (issue 6)
public class OpStreamManager {
    public OpStreamManager(Context context, String materialId) {
    }
}
