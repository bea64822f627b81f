package com.daltedex.module_pixelpaint.data;

import com.daltedex.module_pixelpaint.data.dbmodel.UnLockImageInfo;

import java.util.ArrayList;

// SKELETON: to be filled (issue 7)
public class DbHelper {
    public static ArrayList<UnLockImageInfo> queryAllUnlockImageInfo() {
        return new ArrayList<>();
    }

    public static boolean isInMyWork(String id) {
        return false;
    }
}
