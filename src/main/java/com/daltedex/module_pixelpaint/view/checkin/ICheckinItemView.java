/*
 * Contract for one check-in grid cell: it shows a day's prize and its checked or go-to-lottery
 * state, reports them back, and forwards clicks.
 */
package com.daltedex.module_pixelpaint.view.checkin;

import android.view.View;

/**
 * One day of the check-in grid.
 */
public interface ICheckinItemView {
    void setPrize(int propType, int awardType, int day);

    void setChecked(boolean checked);

    void setGoToLottery(boolean justChecked);

    void setClickListener(View.OnClickListener listener);

    int getPropType();

    int getAwardType();

    int getCheckinDay();
}
