package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.util.OpStreamManager;

import java.util.List;

/**
 * Shows a picture's cells (painted ones in their colour, the rest faded, as ShareActivity draws
 * them) and replays its recorded colouring steps.
 */
public class ShareCanvasView extends View {
    /** A replay takes about this many frames, whatever the number of steps. */
    private static final int FRAMES = 150;
    private static final long FRAME_MS = 16;

    public interface CallBack {
        void onStart();

        void onFinish();
    }

    private final Paint mPaint = new Paint();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RoundData mData;
    private List<int[]> mOps;
    private CallBack mCallBack;
    private int mNext;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            int end = Math.min(mOps.size(), mNext + Math.max(1, mOps.size() / FRAMES));
            while (mNext < end) {
                paint(mOps.get(mNext++));
            }
            invalidate();
            if (mNext < mOps.size()) {
                mHandler.postDelayed(this, FRAME_MS);
            } else if (mCallBack != null) {
                mCallBack.onFinish();
            }
        }
    };

    public ShareCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture as done: every recorded step applied to the given cells.
     */
    public void setData(RoundData data, OpStreamManager opStreamManager, CallBack callBack) {
        mData = data;
        mOps = opStreamManager.getOps();
        mCallBack = callBack;
        for (int[] op : mOps) {
            paint(op);
        }
        invalidate();
    }

    /**
     * Clears every cell and paints the steps again, a few a frame, calling onStart first and
     * onFinish after the last one.
     */
    public void restart() {
        mHandler.removeCallbacks(mStep);
        for (List<RoundData.Cell> row : mData.map) {
            for (RoundData.Cell cell : row) {
                cell.selected = false;
                cell.curId = cell.id;
            }
        }
        mNext = 0;
        if (mCallBack != null) {
            mCallBack.onStart();
        }
        mStep.run();
    }

    private void paint(int[] op) {
        RoundData.Cell cell = mData.map.get(op[0]).get(op[1]);
        cell.curId = op[2];
        cell.selected = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float size = Math.min((float) getWidth() / mData.col, (float) getHeight() / mData.row);
        for (int row = 0; row < mData.row; row++) {
            for (int col = 0; col < mData.col; col++) {
                RoundData.Cell cell = mData.map.get(row).get(col);
                if (cell.selected) {
                    mPaint.setColor(Color.parseColor(mData.colors.get(cell.curId)[0]));
                } else {
                    mPaint.setColor(Color.parseColor(mData.colors.get(cell.id)[1]));
                    mPaint.setAlpha(100);
                }
                canvas.drawRect(col * size, row * size, (col + 1) * size, (row + 1) * size, mPaint);
            }
        }
    }
}
