package com.daltedex.module_pixelpaint.manager;

import android.content.Context;

// SKELETON: to be filled (issue 6)
public class SoundManager {
    public static SoundManager getSoundManager(Context context) {
        return new SoundManager();
    }

    public void playShort(int index) {
    }
}
