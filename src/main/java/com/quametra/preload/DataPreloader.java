package com.quametra.preload;

import android.content.Context;

import com.quametra.R;
import com.quametra.module.location.LocationManager;
import com.quametra.utils.BatchLoader;

/**
 * Loads the choices the school filter offers from the app's resources before the panel needs
 * them.
 */
public class DataPreloader {

    /** The provinces offered first, as their names. */
    public static String[] preloadHotProvinces(Context context) {
        return context.getResources().getStringArray(R.array.filter_hot_provinces);
    }

    /** The kinds of school the filter offers. */
    public static String[] preloadSchoolTypes(Context context) {
        return context.getResources().getStringArray(R.array.filter_school_types);
    }

    /** The provinces with their codes. */
    public static void preloadAllProvinces(Context context) {
        LocationManager.getInstance();
    }

    /** The admission batches. */
    public static void preloadBaseData(Context context) {
        BatchLoader.getInstance().init(context);
    }
}
