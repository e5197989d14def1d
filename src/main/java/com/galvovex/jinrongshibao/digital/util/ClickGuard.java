/*
 * One static timestamp serves every caller, so an accepted tap anywhere blocks taps everywhere for
 * the next second.
 */
package com.galvovex.jinrongshibao.digital.util;

import android.os.SystemClock;

/**
 * Drops taps that come too soon after an accepted one, so one tap opens one screen: a tap within
 * {@link #MIN_INTERVAL} ms of the last accepted tap is "fast" and the caller ignores it.
 */
public class ClickGuard {
    static final long MIN_INTERVAL = 1000;
    /**
     * Starts far in the past so the first tap is accepted, and halving keeps now minus it from
     * overflowing.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Only accepted taps move the timestamp: after a tap accepted at 5000, a tap at 5600 (gap
        // 600) is dropped and one at 6000 (gap 1000) is accepted.
        long sinceLast = now - lastClickTime;
        if (sinceLast >= 0 && sinceLast < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Same check under another name; each call counts as a tap.
     */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }
}
