package com.daltedex.module_pixelpaint.view.lottery;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;

/**
 * The lottery wheel: eight prize cells clockwise around the start button, cell 0 at the top left.
 * A spin steps the highlight one cell at a time until it reaches the cell tryToStop names.
 */
public class LuckyMonkeyPanelView extends FrameLayout {
    /** The prize of each cell, as LotteryActivity's prizePositionMap places the prize types. */
    private static final String[] PRIZES = {"手机碎片", "谢谢参与", "2个喷枪", "1个油漆桶", "谢谢参与", "2个手机碎片", "3个油漆桶", "2个GPS"};
    /** Place (row * 3 + column) of each cell, then of the start button. */
    private static final int[] PLACES = {0, 1, 2, 5, 8, 7, 6, 3, 4};
    private static final int STEP_MS = 100;

    private final TextView[] mCells = new TextView[PRIZES.length];
    private final Button mStartBtn;
    private final Handler mHandler = new Handler();
    private LotteryPanelStateListener mListener;
    private int mCurrent;
    private int mStopAt = -1;
    private boolean mRunning;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            highlight((mCurrent + 1) % mCells.length);
            if (mCurrent != mStopAt) {
                mHandler.postDelayed(this, STEP_MS);
                return;
            }
            mRunning = false;
            if (mListener != null) {
                mListener.onPanelStateStop();
            }
        }
    };

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < mCells.length; i++) {
            mCells[i] = new TextView(context);
            mCells[i].setGravity(Gravity.CENTER);
            mCells[i].setText(PRIZES[i]);
            addView(mCells[i]);
        }
        mStartBtn = new Button(context);
        mStartBtn.setId(R.id.lottery_start);
        mStartBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPanelStateStart(v);
            }
        });
        addView(mStartBtn);
        highlight(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cell = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / 3, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = (right - left) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            int x = PLACES[i] % 3 * size;
            int y = PLACES[i] / 3 * size;
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }

    public void setPanelStateListener(LotteryPanelStateListener listener) {
        mListener = listener;
    }

    /**
     * Shows the chances left on the start button; -1 offers a video for a chance instead.
     */
    public void updateActionButton(int count) {
        mStartBtn.setText(count == -1 ? "看视频\n得机会" : "抽奖\n剩余" + count + "次");
    }

    /** Spins until tryToStop; start stays disabled until the listener enables it again. */
    public void startGame() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStopAt = -1;
        changeStartBtnStatus(false);
        mHandler.postDelayed(mStep, STEP_MS);
    }

    /** The spin goes on to this cell, stops there and tells the listener. */
    public void tryToStop(int position) {
        mStopAt = position;
    }

    public void changeStartBtnStatus(boolean enabled) {
        mStartBtn.setEnabled(enabled);
    }

    private void highlight(int position) {
        mCurrent = position;
        for (int i = 0; i < mCells.length; i++) {
            mCells[i].setSelected(i == position);
            mCells[i].setBackgroundColor(i == position ? Color.rgb(255, 152, 0) : Color.rgb(255, 224, 178));
        }
    }
}
