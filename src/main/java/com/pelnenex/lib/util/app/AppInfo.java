/*
 * Reads the app's version name and the screen width in pixels once, in the static initializer that
 * runs on the first use of AppInfo. AppContextHolder must already hold the context;
 * IpinApplication.onCreate fills it.
 */
package com.pelnenex.lib.util.app;

import android.content.Context;
import android.content.pm.PackageManager;

import anno.httpconnection.httpslib.AppContextHolder;

/**
 * The installed app and its screen, read when first used.
 */
public class AppInfo {
    public static String versionName = "";
    public static int screenWidth;

    static {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
