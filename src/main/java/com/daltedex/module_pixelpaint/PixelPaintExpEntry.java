package com.daltedex.module_pixelpaint;

import android.content.Intent;
import android.net.Uri;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The module's entry points for the host: opens web pages and tells whether the lottery is on.
 */
public class PixelPaintExpEntry {
    public static final String KEY_LOTTERY_SWITCH = "pixel_paint_lottery_switch";

    public static void launchWebActivity(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseUtil.getAppContext().startActivity(intent);
    }

    public static boolean canShowLottery() {
        return PrefUtil.getKeyBoolean(KEY_LOTTERY_SWITCH, true);
    }
}
