/*
 * Both getters read the app's own manifest meta-data bundle through the package manager.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the ad-unit prefix and the stat path from the manifest's meta-data.
 */
public class ManifestMetaInfoUtil {
    public static int getTuPrefix(Context context) {
        // A missing key gives Bundle's default value, which is 0 here and null for getStatPath.
        return metaData(context).getInt("MATRIX_TU_PREFIX");
    }

    public static String getStatPath(Context context) {
        return metaData(context).getString("MATRIX_STAT_PATH");
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An empty Bundle is returned when there is no meta-data or the package lookup fails,
            // so this helper never returns null.
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
