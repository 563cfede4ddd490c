/*
 * Stand-in for JPush (cn.jpush.android.api, not served by any registry): the push service can't be
 * had, so this device is never registered and its registration id stays empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean stopped;

    /** Turns push messages for this device back on. */
    public static void resumePush(Context context) {
        stopped = false;
    }

    /** Turns push messages for this device off. */
    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** The id the push service gave this device; empty, since it never registers. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
