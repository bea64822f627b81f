package com.daltedex.module_pixelpaint;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the main looper run while background work (the HTTP stand-in's threads) finishes.
 */
public class Loopers {
    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
