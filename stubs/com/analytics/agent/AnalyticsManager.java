/*
 * Stand-in for the analytics agent (com.analytics.agent, not served by any registry): the analytics
 * service can't be had, so page visits are recorded nowhere.
 */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsManager {

    /** A page comes to the front; nothing is recorded. */
    public static void onResume(Context context) {
    }

    /** A page leaves the front; nothing is recorded. */
    public static void onPause(Context context) {
    }
}
