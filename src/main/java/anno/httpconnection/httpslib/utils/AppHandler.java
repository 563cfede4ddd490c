/*
 * One shared Handler bound to the main looper, so work posted or delayed through it runs on the UI
 * thread.
 */
package anno.httpconnection.httpslib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's main-thread handler, for delayed work.
 */
public class AppHandler extends Handler {
    private static final AppHandler instance = new AppHandler();

    private AppHandler() {
        super(Looper.getMainLooper());
    }

    public static AppHandler getInstance() {
        return instance;
    }
}
