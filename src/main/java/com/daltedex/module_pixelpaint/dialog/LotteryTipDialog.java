/*
 * Shows a tip text with a labelled action button and a close button. Each button calls the
 * matching callback method, if a callback is set, and then dismisses the dialog.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;

/**
 * A lottery tip: a text, an action button and a close button. Either button dismisses it after
 * telling the callback, which is optional.
 */
public class LotteryTipDialog extends Dialog {
    public interface callback {
        void onAction();

        void onClose();
    }

    private callback mCallBack;

    public LotteryTipDialog(Context context, String text, String actionText) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_lottery_tip);
        ((TextView) findViewById(R.id.tip_text)).setText(text);
        Button action = findViewById(R.id.tip_action);
        action.setText(actionText);
        // The listeners read mCallBack at click time, so setCallBack takes effect whenever it is
        // called before the tap.
        action.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onAction();
            }
            // Because dismiss comes after the callback, the callback runs while the dialog is
            // still showing.
            dismiss();
        });
        findViewById(R.id.tip_close).setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClose();
            }
            dismiss();
        });
    }

    public void setCallBack(callback callBack) {
        mCallBack = callBack;
    }
}
