package com.pelnenex.lib.util;

import android.content.Context;

/**
 * Lets go of what a closing screen left behind: the tasks still queued on the app's main handler
 * (HandlerUtil's), which would otherwise run against a screen that is gone.
 */
public class ContextReleaser {

    public static void release(Context context) {
        HandlerUtil.getDefaultHandler().removeCallbacksAndMessages(null);
    }
}
