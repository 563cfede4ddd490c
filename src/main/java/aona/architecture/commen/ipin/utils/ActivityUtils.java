package aona.architecture.commen.ipin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Screen set-up shared by the app's secondary screens.
 */
public class ActivityUtils {

    /**
     * Gives the screen a white status bar with dark icons, matching the white top bars.
     */
    public static void setUp(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
