/*
 * Fetches one info-flow ad for the ad unit given at construction and passes it to the callback
 * that was set beforehand.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AdSource;

/**
 * Asks for one info-flow ad of an ad unit and hands it to the callback as a view or an image ad.
 */
public class InfoFlowAdHelper {
    public interface ICallback {
        void onVideoSuccess(AD ad, View mediaView);

        void onImageSuccess(AD ad);
    }

    private final Context mContext;
    private final int mTu;
    private ICallback mCallback;

    public InfoFlowAdHelper(Context context, int tu) {
        mContext = context;
        mTu = tu;
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public void fetchAd() {
        AD ad = AdSource.fetchInfoFlow(mContext, mTu);
        // When there is no ad, or no callback (including after onDestroy), the fetch ends silently
        // and no callback method runs.
        if (ad == null || mCallback == null) {
            return;
        }
        // An ad with an image URL goes to onImageSuccess; any other ad goes to onVideoSuccess,
        // always with a null media view.
        if (ad.getImageUrl() != null) {
            mCallback.onImageSuccess(ad);
        } else {
            mCallback.onVideoSuccess(ad, null);
        }
    }

    public void click(View view, AD ad) {
    }

    public void expose(View view, AD ad) {
    }

    public void onDestroy() {
        mCallback = null;
    }
}
