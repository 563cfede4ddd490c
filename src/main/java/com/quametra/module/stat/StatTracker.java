package com.quametra.module.stat;

import android.content.Context;

import com.quametra.tracking.PageTracker;

import java.util.HashMap;

/**
 * Events of the module screens, sent through the app's page tracker with the current page path.
 */
public class StatTracker {

    /** One tap or choice. */
    public static void onEvent(Context context, String event) {
        PageTracker.trackEvent(event, new HashMap<String, String>(), "click", PageTracker.currentPagePath);
    }

    /** One tap or choice with its value. */
    public static void logEvent(Context context, String event, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        PageTracker.trackEvent(event, params, "click", PageTracker.currentPagePath);
    }

    /** A page view; stat holds the page's name under "page". */
    public static void report(Context context, HashMap<String, String> stat) {
        PageTracker.trackEvent("page", stat, "view", PageTracker.currentPagePath);
    }
}
