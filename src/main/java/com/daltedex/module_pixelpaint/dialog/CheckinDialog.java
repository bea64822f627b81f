/*
 * Shows a non-cancelable, full-width dialog with a seven-day check-in grid, lets the user check in
 * once for today and, when the lottery is enabled, sends them on to LotteryActivity. init runs in
 * the constructor: it loads the stored check-in records, works out whether today is done, starts a
 * new cycle when seven days are recorded and today is not, then lays out the grid. The grid cell
 * for today and the main button share checkinClickListener, whose success callback marks the cell,
 * sends the award, grants a lottery chance and switches the button to its post-check-in state.
 * todayChecked and waitToCheckItem carry that state between the handlers, and each close path
 * reports todayChecked to the listener.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.bean.CheckInInfo;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.view.checkin.ICheckinItemView;

import java.util.ArrayList;
import java.util.List;

public class CheckinDialog extends Dialog {
    /**
     * hasCheckedin receives todayChecked as it stands when the dialog is closed.
     */
    public interface DialogCloseListener {
        void onClose(boolean hasCheckedin);
    }

    private DialogCloseListener dialogCloseListener;

    /**
     * When true, lottery clicks only close the dialog and do not start LotteryActivity.
     */
    private boolean isInLottery = false;
    private Context mContext;
    private ImageView closeBtn;
    private TextView checkinBtn;
    private GridLayout checkinContainer;
    private List<CheckInInfo.DailyCheckInInfo> mCheckInfo;
    /**
     * One entry per day of the cycle; its length sets the cycle length and must equal the grid's
     * child count, or arrangeCheckinGrid configures nothing.
     */
    private final int[] PRIZE_LIST = {0, 3, 4, 0, 3, 4, 5};

    /**
     * Today's unchecked grid cell; set only when today is not checked and cleared after a
     * successful check-in so the award is sent once.
     */
    private ICheckinItemView waitToCheckItem;
    private boolean todayChecked;

    public CheckinDialog(Context context) {
        this(context, 0);
    }

    public CheckinDialog(Context context, int themeResId) {
        super(context, R.style.dialog_ad);
        mContext = context;
        // checkinClickListener is a field initialised before the constructor body runs, so it is
        // already non-null when init passes it to the button and cells.
        init();
    }

    public void setDialogCloseListener(DialogCloseListener listener){
        dialogCloseListener = listener;
    }

    public void setIsInLottery(boolean b) {
        isInLottery = b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window is centred, as wide as the screen and as tall as its content.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = metrics.widthPixels;
        getWindow().setAttributes(lp);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_check_in, null);
        setContentView(view);
        // Neither the back key nor an outside touch closes the dialog, so onClose is only reported
        // from the dialog's own click handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        checkinContainer = view.findViewById(R.id.checkin_item_container);
        checkinBtn = view.findViewById(R.id.checkin_btn);
        closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener hears about it.
                CheckinDialog.this.cancel();
                StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_close_click", 1);
                if(dialogCloseListener != null){
                    dialogCloseListener.onClose(todayChecked);
                }
            }
        });

        // With no stored info the list is empty, meaning no day of the cycle is checked.
        if (CheckInUtil.getCheckInInfo() != null) {
            mCheckInfo = CheckInUtil.getCheckInInfo().getcheckin_info();
        } else {
            mCheckInfo = new ArrayList<>();
        }

        // Read before the cycle reset so a completed seventh day checked today keeps the full grid
        // on screen.
        todayChecked = CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString());
        setCheckBtnEnable(!todayChecked);

        // 签到周期结束, 清空签到内容
        if (!todayChecked && mCheckInfo.size() >= PRIZE_LIST.length) {
            CheckInUtil.clearCheckInfo();
            mCheckInfo = new ArrayList<>();
        }

        arrangeCheckinGrid();
    }

    private void arrangeCheckinGrid() {
        // A layout whose child count differs from PRIZE_LIST leaves every cell unconfigured and
        // waitToCheckItem null.
        int itemCount = checkinContainer.getChildCount();
        if (PRIZE_LIST.length != itemCount) {
            return;
        }

        int checkedItemCount = 0;
        if (mCheckInfo != null) {
            checkedItemCount = mCheckInfo.size();
        }

        for (int i = 0; i < itemCount; ++i) {
            ICheckinItemView item = (ICheckinItemView) checkinContainer.getChildAt(i);
            // Days 0 to 2, 3 to 5 and 6 get different second arguments; the third argument is the
            // day index.
            if (i < 3) {
                item.setPrize(PRIZE_LIST[i], 105, i);
            } else if (i < 6) {
                item.setPrize(PRIZE_LIST[i], 106, i);
            } else if (i == 6) {
                item.setPrize(PRIZE_LIST[i], 107, i);
            }
            // Example: two records mark cells 0 and 1 as checked.
            item.setChecked(i < checkedItemCount);

            // Today's cell is the one right after the checked ones, e.g. cell 2 with two records.
            if (!todayChecked && i == checkedItemCount) {
                waitToCheckItem = item;
                item.setClickListener(checkinClickListener);
            } else if (PixelPaintExpEntry.canShowLottery() && todayChecked && i == checkedItemCount - 1) {
                item.setGoToLottery(false);
                item.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_click_lottery_item", 1);
                        CheckinDialog.this.cancel();
                        if (dialogCloseListener != null) {
                            dialogCloseListener.onClose(todayChecked);
                        }

                        if (!isInLottery) {
                            mContext.startActivity(new Intent(getContext(), LotteryActivity.class));
                        }
                    }
                });
            }
        }
    }

    /**
     * Picks one of three button states: check in, go to lottery, or a disabled look whose click
     * only records a stat.
     */
    private void setCheckBtnEnable(boolean enable) {
        if (checkinBtn == null) {
            return;
        }

        if (enable) {
            checkinBtn.setText(R.string.checkin_btn_enabled);
            checkinBtn.setBackgroundResource(R.drawable.checkin_button_enable);
            // Same listener as today's grid cell, so either view triggers the same check-in.
            checkinBtn.setOnClickListener(checkinClickListener);
        } else {
            if (PixelPaintExpEntry.canShowLottery()) {
                checkinBtn.setText(R.string.checkin_to_lottery);
                checkinBtn.setBackgroundResource(R.drawable.checkin_button_enable);
                checkinBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_click_lottery_button", 1);
                        CheckinDialog.this.cancel();
                        if (dialogCloseListener != null) {
                            dialogCloseListener.onClose(todayChecked);
                        }

                        if (!isInLottery) {
                            mContext.startActivity(new Intent(getContext(), LotteryActivity.class));
                        }
                    }
                });
            } else {
                checkinBtn.setText(R.string.checkin_btn_disabled);
                checkinBtn.setBackgroundResource(R.drawable.checkin_button_disable);
                checkinBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_no_prize_click", 1);
                    }
                });
            }
        }
    }

    /**
     * Work happens in the result callback; the clicked view is kept only to tell which control
     * started the check-in.
     */
    private View.OnClickListener checkinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // 点击签到  发奖, 改变状态
            CheckInUtil.checkIn(new CheckInUtil.IOnCheckInResult() {
                @Override
                public void onResponse(boolean result) {
                    TLog.i("checkin", "checkin result: " + result);
                    // On failure nothing changes, so the button and today's cell stay clickable
                    // for another try.
                    if (!result) {
                        return;
                    }

                    // Null when the grid was not configured or the award was already sent.
                    if (waitToCheckItem != null) {
                        waitToCheckItem.setChecked(true);
                        // The prop and award types are read from the checked cell itself.
                        GamePropsCountHelper.getInstance().sendAwardProp(
                                waitToCheckItem.getPropType(), waitToCheckItem.getAwardType());
                        if (PixelPaintExpEntry.canShowLottery()) {
                            waitToCheckItem.setGoToLottery(true);
                            waitToCheckItem.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_click_lottery_item", 1);
                                    CheckinDialog.this.cancel();
                                    if (dialogCloseListener != null) {
                                        dialogCloseListener.onClose(todayChecked);
                                    }

                                    if (!isInLottery) {
                                        mContext.startActivity(new Intent(getContext(), LotteryActivity.class));
                                    }
                                }
                            });
                        }
                        // With the lottery off the cell keeps checkinClickListener, so clearing
                        // this stops a second successful tap from sending the award again.
                        waitToCheckItem = null;
                    }

                    // Each successful check-in adds one lottery exchange when the lottery is
                    // enabled.
                    if (result && PixelPaintExpEntry.canShowLottery()) {
                        Toast.makeText(mContext, R.string.get_one_chance_to_lottery, Toast.LENGTH_SHORT).show();
                        LotteryActivity.addExchangeCount(1);
                    }
                    // Button state changes before todayChecked is set; the lottery handlers read
                    // todayChecked when clicked, so they report true.
                    setCheckBtnEnable(false);
                    todayChecked = true;
                    // Cell clicks are tested first and report their check-in day; the main button,
                    // a TextView, reports 1.
                    if (v instanceof ICheckinItemView) {    // 从 checkin item 点击, 当日没有签到
                        StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_item_click", ((ICheckinItemView) v).getCheckinDay());
                    } else if (v instanceof TextView){  // 从 签到按钮 点击
                        StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_get_prize_click", 1);
                    }
                }
            });
        }
    };

    @Override
    public void show() {
        // Shown first, then recorded, so the stat counts each show call.
        super.show();
        StatRecorder.record(StatConst.MATRIX_PATH, "checkin_dialog_show", 1);
    }
}
