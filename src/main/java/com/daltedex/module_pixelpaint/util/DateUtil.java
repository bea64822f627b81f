package com.daltedex.module_pixelpaint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Today as yyyyMMdd, the prefix of per-day keys.
     */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * A countdown as mm:ss, e.g. 179000 ms gives "02:59".
     */
    public static String parseCountDownInSec(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
