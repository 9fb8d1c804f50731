/*
 * Click debounce shared by every caller through one static timestamp.
 */
package com.caltevia.common.utils;

import android.os.SystemClock;

public class ClickUtil {

    private static final long INTERVAL = 1000;
    private static long sLastClickTime;

    /**
     * 距上次允许的点击不到 1 秒时返回 false
     */
    public static boolean canClick() {
        long now = SystemClock.uptimeMillis();
        // Uses uptime: for clicks at 5000 and 5800 ms, the second is refused and leaves the
        // timestamp at 5000, so a click at 6000 is allowed.
        if (now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
