package aona.architecture.commen.ipin.util;

/**
 * Whether a web page has started a WeChat payment; WeChat's pay results then go to the open pages.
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
