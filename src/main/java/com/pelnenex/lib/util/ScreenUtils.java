package com.pelnenex.lib.util;

import android.content.res.Resources;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /** dp to whole pixels of the device's screen. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
