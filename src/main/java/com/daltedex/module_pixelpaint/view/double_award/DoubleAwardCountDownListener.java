/*
 * Callback pair for each countdown tick and for the end of a round.
 */
package com.daltedex.module_pixelpaint.view.double_award;

public interface DoubleAwardCountDownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
