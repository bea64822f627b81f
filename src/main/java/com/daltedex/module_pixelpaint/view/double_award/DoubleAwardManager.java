package com.daltedex.module_pixelpaint.view.double_award;

import android.os.CountDownTimer;

import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The one double-award countdown of the app: each round runs 180 s and tells every listener of
 * each tick and of its end. The award multiplier ends with the round, also when no dialog listens
 * any more (a claim in double mode closes the dialog).
 */
public class DoubleAwardManager {
    private static final long ROUND_MILLIS = 180 * 1000L;
    private static DoubleAwardManager sInstance;
    private final List<DoubleAwardCountDownListener> mListeners = new ArrayList<>();
    private CountDownTimer mTimer;
    private boolean mRunning;

    public static synchronized DoubleAwardManager getInstance() {
        if (sInstance == null) {
            sInstance = new DoubleAwardManager();
        }
        return sInstance;
    }

    public void startNewRound() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mRunning = true;
        mTimer = new CountDownTimer(ROUND_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (DoubleAwardCountDownListener listener : new ArrayList<>(mListeners)) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mRunning = false;
                GamePropsCountHelper.getInstance().resetAwardMulti();
                for (DoubleAwardCountDownListener listener : new ArrayList<>(mListeners)) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public boolean isTimerRunning() {
        return mRunning;
    }

    public void addCountDownListener(DoubleAwardCountDownListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCountDownListener(DoubleAwardCountDownListener listener) {
        mListeners.remove(listener);
    }
}
