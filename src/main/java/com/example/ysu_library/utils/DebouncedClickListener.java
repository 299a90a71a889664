/*
 * Drops clicks that arrive within one second of the last click that was let through, and passes
 * the others to onDebouncedClick.
 */
package com.example.ysu_library.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速点击：距上一次有效点击不足 MIN_INTERVAL 毫秒的点击被丢弃。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;
    /**
     * Starting at -MIN_INTERVAL lets the first click through, because elapsedRealtime is never
     * negative.
     */
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 5000, 5600 and 6000 ms: 5000 passes, 5600 is dropped (600 < 1000),
        // 6000 passes (1000 >= 1000); a dropped click leaves lastClickTime unchanged.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
