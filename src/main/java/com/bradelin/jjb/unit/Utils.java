/*
 * Throttles clicks with one static timestamp shared by every caller.
 */
package com.bradelin.jjb.unit;

import android.os.SystemClock;

public class Utils {
    private static final long MIN_CLICK_DELAY = 500;
    /**
     * Starting at -500 lets the first call pass, because elapsedRealtime is never negative and so
     * diff is at least 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /**
     * 防止连续点击：距上次有效点击不足 500ms 时返回 false
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastClickTime;
        if (diff >= 0 && diff < MIN_CLICK_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
