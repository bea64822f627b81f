package com.daltedex.module_pixelpaint.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The days checked in during the current seven-day cycle, oldest first.
 */
public class CheckInInfo {
    private List<DailyCheckInInfo> checkin_info = new ArrayList<>();

    public List<DailyCheckInInfo> getcheckin_info() {
        return checkin_info;
    }

    public static class DailyCheckInInfo {
        public String date;

        public DailyCheckInInfo(String date) {
            this.date = date;
        }
    }
}
