/*
 * Callbacks for a spin being started by a click and for a spin stopping.
 */
package com.daltedex.module_pixelpaint.view.lottery;

import android.view.View;

public interface LotteryPanelStateListener {
    void onPanelStateStart(View view);

    void onPanelStateStop();
}
