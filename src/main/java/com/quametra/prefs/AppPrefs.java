package com.quametra.prefs;

import android.content.Context;

/**
 * Small values the module screens keep between runs.
 */
public class AppPrefs {
    private static final String FILE = "module_prefs";
    private static final String KEY_FORM_COUNT = "application_form_count";

    /** How many application forms the user has made. */
    public static int getApplicationFormCount(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_FORM_COUNT, 0);
    }

    public static void setApplicationFormCount(Context context, int count) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY_FORM_COUNT, count).apply();
    }
}
