package aona.architecture.commen.ipin.util;

/**
 * Whether a WeChat payment started by a web page still waits for its result.
 */
public class PayUtils {
    private static boolean payPending = false;

    public static boolean isPayPending() {
        return payPending;
    }

    public static void setPayPending(boolean pending) {
        payPending = pending;
    }
}
