/*
 * Starts a reward video of the ad unit given at construction and turns the ad source's listener
 * events into IVideoRewardCallback calls. The view and the list given to startRewardAD are handed
 * back unchanged, so the callback can tell which request finished.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AdSource;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;

import java.util.List;

/**
 * Plays a reward video of one ad unit and reports how it ended; nothing is reported after
 * onDestroy.
 */
public class RewardVideoAdHelper {
    private final Context mContext;
    private final int mTu;
    private IVideoRewardCallback mCallback;
    private boolean mDestroyed;

    public RewardVideoAdHelper(Context context, int tu) {
        mContext = context;
        mTu = tu;
    }

    public void setCallback(IVideoRewardCallback callback) {
        mCallback = callback;
    }

    public void startRewardAD(final View view, final List plannedAdUnitIds) {
        AdSource.showRewardVideo(mContext, mTu, new AdSource.RewardListener() {
            @Override
            public void onRewardVideoComplete() {
                // Both the destroyed flag and the callback are checked, so an ad that ends after
                // onDestroy reports nothing even if a callback is set again later.
                if (!mDestroyed && mCallback != null) {
                    mCallback.onVideoFull(view, plannedAdUnitIds);
                }
            }

            @Override
            public void onRewardVideoFailed() {
                if (!mDestroyed && mCallback != null) {
                    mCallback.onVideoFailed(view, plannedAdUnitIds);
                }
            }
        });
    }

    public void onDestroy() {
        // The flag is never cleared, so this helper reports nothing for any later video either.
        mDestroyed = true;
        mCallback = null;
    }
}
