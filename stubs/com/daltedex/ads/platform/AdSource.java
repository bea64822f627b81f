/*
 * Stand-in for the ad SDK's ad source (ads are not rebuilt): a reward video counts as watched to
 * the end at once (posted to the main looper), unless the activity that would show it is gone;
 * info-flow and interstitial requests get no ad.
 */
package com.daltedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdSource {

    public interface RewardListener {
        void onRewardVideoComplete();

        void onRewardVideoFailed();
    }

    public static void showRewardVideo(final Context context, int tu, final RewardListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    listener.onRewardVideoFailed();
                } else {
                    listener.onRewardVideoComplete();
                }
            }
        });
    }

    public static AD fetchInfoFlow(Context context, int tu) {
        return null;
    }

    public static AD fetchInteraction(Context context, int tu) {
        return null;
    }
}
