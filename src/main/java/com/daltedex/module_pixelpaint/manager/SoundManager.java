package com.daltedex.module_pixelpaint.manager;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.daltedex.module_pixelpaint.R;

/**
 * Plays the app's short click sounds through one SoundPool; short sound n is res/raw/short_n.
 */
public class SoundManager {
    private static SoundManager sInstance;
    private final SoundPool mPool = new SoundPool.Builder().setMaxStreams(4).build();
    private final SparseIntArray mShortIds = new SparseIntArray();

    public static synchronized SoundManager getSoundManager(Context context) {
        if (sInstance == null) {
            sInstance = new SoundManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private SoundManager(Context context) {
        mShortIds.put(14, mPool.load(context, R.raw.short_14, 1));
        mShortIds.put(16, mPool.load(context, R.raw.short_16, 1));
    }

    /**
     * Plays short sound n once; a number with no sound plays nothing.
     */
    public void playShort(int index) {
        mPool.play(mShortIds.get(index), 1f, 1f, 1, 0, 1f);
    }
}
