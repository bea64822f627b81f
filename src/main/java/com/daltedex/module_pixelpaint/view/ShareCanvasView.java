package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.util.OpStreamManager;

// SKELETON: to be filled (issue 6)
public class ShareCanvasView extends View {
    public interface CallBack {
        void onStart();

        void onFinish();
    }

    public ShareCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(RoundData data, OpStreamManager opStreamManager, CallBack callBack) {
    }

    public void restart() {
    }
}
