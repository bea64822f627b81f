package com.daltedex.module_pixelpaint.activity_assist;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Counts of the painting props, one per prop type (0 spray gun, 2 GPS, 4 paint bucket), kept in
 * PrefUtil. Awards are multiplied by 2 while a double-award round runs.
 */
public class GamePropsCountHelper {
    private static final String KEY_PROP_COUNT = "game_prop_count_";
    private static GamePropsCountHelper sInstance;
    private int mAwardMulti = 1;

    public static synchronized GamePropsCountHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GamePropsCountHelper();
        }
        return sInstance;
    }

    public int getPropCount(int propType) {
        return PrefUtil.getKeyInt(KEY_PROP_COUNT + propType, 0);
    }

    public void sendLotteryProp(int propType, int count) {
        PrefUtil.setKey(KEY_PROP_COUNT + propType, getPropCount(propType) + count);
    }

    /**
     * awardType 101 is a reward video (2 props); 105, 106 and 107 are check-in days (1, 2, 3).
     */
    public void sendAwardProp(int propType, int awardType) {
        int count;
        switch (awardType) {
            case 101:
                count = 2;
                break;
            case 105:
                count = 1;
                break;
            case 106:
                count = 2;
                break;
            case 107:
                count = 3;
                break;
            default:
                return;
        }
        sendLotteryProp(propType, count * mAwardMulti);
    }

    public void startDoubleAward() {
        mAwardMulti = 2;
    }

    public void resetAwardMulti() {
        mAwardMulti = 1;
    }
}
