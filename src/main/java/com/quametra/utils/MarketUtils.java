package com.quametra.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.quametra.R;

/**
 * Opens this app's page in an app market, where the user can rate it.
 */
public class MarketUtils {

    /**
     * Without an app that handles market: links, only a toast is shown.
     */
    public static void openMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.not_found_app_center, Toast.LENGTH_LONG).show();
        }
    }
}
