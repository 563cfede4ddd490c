/*
 * Hands out two handlers, each made on first request and reused afterwards: one on the main looper
 * and one on a background thread named "work". Both getters are synchronized, so concurrent first
 * calls build just one of each.
 */
package com.pelnenex.lib.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The main thread's handler and one background thread's, for short tasks off the main thread.
 */
public class HandlerUtil {
    private static Handler defaultHandler;
    private static Handler workHandler;

    public static synchronized Handler getDefaultHandler() {
        if (defaultHandler == null) {
            defaultHandler = new Handler(Looper.getMainLooper());
        }
        return defaultHandler;
    }

    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            // getLooper blocks until the started thread has its looper, so start() must come
            // first.
            HandlerThread thread = new HandlerThread("work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }
}
