/*
 * Static wrappers over android.util.Log. Each one passes msg through String.valueOf, so a null
 * message is logged as the text "null".
 */
package anno.httpconnection.httpslib.log;

import android.util.Log;

/**
 * Logging helper; every level goes to android.util.Log.
 */
public class LogUtil {
    /**
     * Used only by print; every other method takes the caller's tag.
     */
    private static final String TAG = "ipin";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Overload that logs a boolean as "true" or "false" at info level.
     */
    public static void log(String tag, boolean value) {
        Log.i(tag, String.valueOf(value));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Passes the Throwable on so that its stack trace is logged with the message.
     */
    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
