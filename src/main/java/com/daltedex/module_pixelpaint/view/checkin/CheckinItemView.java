package com.daltedex.module_pixelpaint.view.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// SKELETON: to be filled (issue 5)
public class CheckinItemView extends LinearLayout implements ICheckinItemView {
    public CheckinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrize(int propType, int awardType, int day) {
    }

    public void setChecked(boolean checked) {
    }

    public void setGoToLottery(boolean justChecked) {
    }

    public void setClickListener(View.OnClickListener listener) {
    }

    public int getPropType() {
        return 0;
    }

    public int getAwardType() {
        return 0;
    }

    public int getCheckinDay() {
        return 0;
    }
}
