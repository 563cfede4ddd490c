/*
 * Stand-in for LogUtils (com.apkfuns.logutils, not served by any registry), named `e` in the code:
 * writes to the Android log.
 */
package com.apkfuns.logutils;

import android.util.Log;

public class e {

    /** Logs msg at debug level under tag. */
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
