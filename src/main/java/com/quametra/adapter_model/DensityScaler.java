/*
 * Overrides an activity's display density so that dp-sized layouts scale to a 360 dp-wide or 667
 * dp-tall design on any screen. adapt must run before the activity inflates its views, because
 * views inflated earlier keep the old density.
 */
package com.quametra.adapter_model;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Android 屏幕适配方案
 */
public class DensityScaler {
    /**
     * The system metrics and base densities are read once, when the class loads.
     */
    private static DisplayMetrics screenMetrics = Resources.getSystem()
            .getDisplayMetrics();

    private static float baseDensity = screenMetrics.density;
    private static float baseScaledDensity = screenMetrics.scaledDensity;

    /**
     * 根据屏幕宽or高适配屏幕
     */
    public static void adapt(Activity activity, String whichSize) {
        applyDensity(activity, whichSize);
    }

    /**
     * 计算
     */
    private static void applyDensity(Activity activity, String whichSize) {

        float targetDensity;
        float targetScaledDensity;

        int statusHeight = getStatusBarHeight(activity);

        // Any value other than "height" scales by width; 1080 px wide gives density 3.0 and
        // densityDpi 480. scaledDensity keeps the system font-scale ratio.
        if (whichSize.equals("height")) {
            targetDensity = (screenMetrics.heightPixels - statusHeight) / 667F;
        } else {
            targetDensity = screenMetrics.widthPixels / 360F;
        }

        targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        int targetDensityDpi = (int) (160 * targetDensity);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
