/*
 * Stand-in for the Pangolin ad SDK's feed ad (ads are not rebuilt): only the member the app
 * reads.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    View getAdView();
}
