/*
 * Stores the list of check-in dates as one JSON string in PrefUtil and answers whether a given
 * date is in it. checkIn reads the stored list, appends today's yyyyMMdd date from DateUtil if it
 * is absent, writes the whole list back and then reports true; clearCheckInfo resets the stored
 * string. getTodayDateLocal gives a yyyy-MM-dd date, which is a different form from the stored
 * dates.
 */
package com.daltedex.module_pixelpaint.checkin;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.bean.CheckInInfo;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the check-in days as JSON in PrefUtil under Constants.CHECKIN_INFO.
 */
public class CheckInUtil {
    public interface IOnCheckInResult {
        void onResponse(boolean result);
    }

    public static CheckInInfo getCheckInInfo() {
        // Each call parses again, so the result is a new object, and changing it does not touch
        // the stored value until that value is written back.
        return new Gson().fromJson(PrefUtil.getKeyString(Constants.CHECKIN_INFO, ""), CheckInInfo.class);
    }

    public static boolean hasCheckedIn(String date) {
        CheckInInfo info = getCheckInInfo();
        // When nothing parses, the info is null and counts as no days checked in.
        if (info == null) {
            return false;
        }
        for (CheckInInfo.DailyCheckInInfo day : info.getcheckin_info()) {
            if (date.equals(day.date)) {
                return true;
            }
        }
        return false;
    }

    public static String getTodayDateString() {
        return DateUtil.today();
    }

    /**
     * Today in the device's locale, as the foreground-active record keeps it.
     */
    public static String getTodayDateLocal() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static void clearCheckInfo() {
        PrefUtil.setKey(Constants.CHECKIN_INFO, "");
    }

    /**
     * Adds today to the check-in days; answers false when today is already in.
     */
    public static void checkIn(IOnCheckInResult result) {
        String today = getTodayDateString();
        // Checking first makes a second call on the same day answer false without adding a
        // duplicate date.
        if (hasCheckedIn(today)) {
            result.onResponse(false);
            return;
        }
        CheckInInfo info = getCheckInInfo();
        if (info == null) {
            info = new CheckInInfo();
        }
        info.getcheckin_info().add(new CheckInInfo.DailyCheckInInfo(today));
        // The whole list is serialised again and replaces the stored string.
        PrefUtil.setKey(Constants.CHECKIN_INFO, new Gson().toJson(info));
        result.onResponse(true);
    }
}
