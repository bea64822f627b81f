package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;

import com.daltedex.module_pixelpaint.R;

// SKELETON: to be filled (issue 3)
public class LotteryTipDialog extends Dialog {
    public interface callback {
        void onAction();

        void onClose();
    }

    public LotteryTipDialog(Context context, String text, String actionText) {
        super(context, R.style.dialog_ad);
    }

    public void setCallBack(callback callBack) {
    }
}
