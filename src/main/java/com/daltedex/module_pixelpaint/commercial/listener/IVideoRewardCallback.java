/*
 * Receives how a reward video ended, together with the view and the ad-unit list given when it
 * started.
 */
package com.daltedex.module_pixelpaint.commercial.listener;

import android.view.View;

import java.util.List;

public interface IVideoRewardCallback {
    void onVideoFull(View v, List plannedAdUnitIds);

    void onVideoFailed(View v, List plannedAdUnitIds);

    void onVideoClosed(View v, List plannedAdUnitIds);
}
