package com.daltedex.module_pixelpaint.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Util {

    public static String readFromExternalFile(String path, Context context) {
        return readSdCardFile(path);
    }

    /**
     * The whole file as UTF-8 text, or null when it is missing or can't be read.
     */
    public static String readSdCardFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The app's external files dir, ending with a separator.
     */
    public static String getAppRoot(Context context) {
        return context.getExternalFilesDir(null) + File.separator;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
