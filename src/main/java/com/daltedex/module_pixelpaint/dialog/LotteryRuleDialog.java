/*
 * Shows the lottery rules in the dialog_ad style; its close button dismisses the dialog, and no
 * one is notified when it closes.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;

import com.daltedex.module_pixelpaint.R;

/**
 * The lottery's rules, with a close button.
 */
public class LotteryRuleDialog extends Dialog {
    public LotteryRuleDialog(Context context) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_lottery_rule);
        findViewById(R.id.rule_close).setOnClickListener(v -> dismiss());
    }
}
