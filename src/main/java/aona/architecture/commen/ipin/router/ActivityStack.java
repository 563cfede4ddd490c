package aona.architecture.commen.ipin.router;

import android.app.Activity;

import anno.httpconnection.httpslib.message.JSNewMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one flow (login and its follow-up pages), so that the flow can close them all at
 * once when it ends.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Adds a screen to the flow; screens already finishing are dropped on the way.
     */
    public static void add(Activity activity) {
        activities.removeIf(Activity::isFinishing);
        activities.add(activity);
    }

    /**
     * Finishes every screen of the flow and posts "update_login", so that the app and the screens
     * waiting for a login hear of the session the flow leaves.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        EventBus.getDefault().post(new JSNewMessage(0, "update_login", ""));
    }

    /**
     * Finishes the flow together with the given screen, going back to the page that opened it.
     */
    public static void finishWith(Activity activity) {
        finishAll();
        activity.finish();
    }
}
