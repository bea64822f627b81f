package com.daltedex.module_pixelpaint.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recorded colouring steps of one material, read from <app root>/<materialId>/opstream.json:
 * a JSON list of steps [row, col, colour id] in the order they were painted. No file, no steps.
 */
public class OpStreamManager {
    private final List<int[]> mOps = new ArrayList<>();

    public OpStreamManager(Context context, String materialId) {
        String json = Util.readSdCardFile(Util.getAppRoot(context) + materialId + "/opstream.json");
        int[][] ops = new Gson().fromJson(json, int[][].class);
        if (ops != null) {
            mOps.addAll(Arrays.asList(ops));
        }
    }

    public List<int[]> getOps() {
        return mOps;
    }
}
