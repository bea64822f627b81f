package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;

import com.daltedex.module_pixelpaint.R;

// SKELETON: to be filled (issue 3)
public class LotteryRuleDialog extends Dialog {
    public LotteryRuleDialog(Context context) {
        super(context, R.style.dialog_ad);
    }
}
