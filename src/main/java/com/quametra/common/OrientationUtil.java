package com.quametra.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 屏幕方向
 */
public class OrientationUtil {
    /**
     * Requests the orientation that the name gives ("landscape" or "portrait"); any other name,
     * null included, leaves the activity's orientation as it is.
     */
    public static void setOrientation(Activity activity, String orientation) {
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
