package com.daltedex.module_pixelpaint.view.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON: to be filled (issue 3)
public class LuckyMonkeyPanelView extends FrameLayout {
    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelStateListener(LotteryPanelStateListener listener) {
    }

    public void updateActionButton(int count) {
    }

    public void startGame() {
    }

    public void tryToStop(int position) {
    }

    public void changeStartBtnStatus(boolean enabled) {
    }
}
