package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;

import com.daltedex.ads.platform.AdSource;

public class InteractionAdHelper {
    /**
     * Asks for an interstitial of the ad unit; the ad SDK shows it itself when it has one.
     */
    public static void startInteractionAd(Context context, int tu) {
        AdSource.fetchInteraction(context, tu);
    }
}
