/*
 * Shows a full-screen, non-cancelable prompt with a VIP option, a normal option and a close
 * button. The normal option is made visible one second after construction. Each tap records a stat
 * event and dismisses the dialog. The VIP and normal taps also call the optional listener
 * registered through setOnLotteryClickListener, while close only records and dismisses. The view
 * is built in the constructor, and onCreate stretches the window to the display size.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.StatConst;

public class LotteryVipDialog extends Dialog {
    private ImageView mLotteryVip;
    private ImageView mLotteryClose;
    private TextView mLotteryNormal;
    private OnLotteryClickListener mListener;

    public LotteryVipDialog(Context context) {
        super(context, R.style.popupFullscreenDialog);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window's layout size to the default display's pixel width and height so the
        // dialog covers the whole screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lottery_vip, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mLotteryNormal = view.findViewById(R.id.lottery_normal);
        // The delay starts here in the constructor, not at show(). If the dialog is shown more
        // than 1000 ms after it is built, the normal option is already visible when it appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLotteryNormal.setVisibility(View.VISIBLE);
            }
        }, 1000);
        mLotteryVip = view.findViewById(R.id.lottery_vip);
        mLotteryClose = view.findViewById(R.id.lottery_close);
        mLotteryNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_dialog_normal", 1);
                // The listener may never have been set; the dialog still dismisses in that case.
                if (mListener != null) {
                    mListener.onLotteryNormal();
                }
                LotteryVipDialog.this.dismiss();
            }
        });
        mLotteryVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_dialog_vip", 1);
                if (mListener != null) {
                    mListener.onLotteryVip();
                }
                LotteryVipDialog.this.dismiss();
            }
        });
        mLotteryClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_dialog_close", 1);
                LotteryVipDialog.this.dismiss();
            }
        });
    }

    public interface OnLotteryClickListener {
        void onLotteryNormal();

        void onLotteryVip();
    }

    /**
     * The listener is read at click time, so it may be set or replaced after construction and the
     * latest one is used.
     */
    public void setOnLotteryClickListener(OnLotteryClickListener listener) {
        this.mListener = listener;
    }
}
