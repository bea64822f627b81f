/*
 * Builds a check-in day cell in code as a vertical pair of texts, and keeps the prop type, award
 * type and day index it was given so that click handlers can read them back. setPrize fills the
 * texts, while setChecked and setGoToLottery restyle the cell.
 */
package com.daltedex.module_pixelpaint.view.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One day of the check-in grid, built in code: the day above its prize. Checked, the prize line
 * reads 已签到 on grey; leading to the lottery, it reads 去抽奖 on orange.
 */
public class CheckinItemView extends LinearLayout implements ICheckinItemView {
    private final TextView dayText;
    private final TextView prizeText;
    private int propType;
    private int awardType;
    private int checkinDay;

    public CheckinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(16, 16, 16, 16);
        dayText = new TextView(context);
        prizeText = new TextView(context);
        addView(dayText);
        addView(prizeText);
        // A new cell starts with the unchecked colour and empty texts until setPrize runs.
        setChecked(false);
    }

    public void setPrize(int propType, int awardType, int day) {
        this.propType = propType;
        this.awardType = awardType;
        this.checkinDay = day;
        // day is zero-based, so day 0 reads 第1天.
        dayText.setText("第" + (day + 1) + "天");
        // The count shown is awardType minus 104: 105 shows ×1, 106 shows ×2 and 107 shows ×3, the
        // same counts that sendAwardProp gives outside a double round.
        prizeText.setText("道具" + propType + " ×" + (awardType - 104));
    }

    public void setChecked(boolean checked) {
        if (checked) {
            // Passing false changes only the colour, so the prize line keeps the text it had
            // before.
            prizeText.setText("已签到");
        }
        setBackgroundColor(checked ? 0xFFBDBDBD : 0xFFFFE082);
    }

    public void setGoToLottery(boolean justChecked) {
        prizeText.setText("去抽奖");
        // This replaces both the text and the colour that setChecked set.
        setBackgroundColor(0xFFFB8C00);
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public int getPropType() {
        return propType;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getCheckinDay() {
        return checkinDay;
    }
}
