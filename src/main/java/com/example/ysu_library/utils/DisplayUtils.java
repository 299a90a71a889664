/*
 * Converts dp to pixels with the system display density.
 */
package com.example.ysu_library.utils;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * dp 转 px，四舍五入。
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.625 gives 26.25 + 0.5, truncated
        // to 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
