package anno.httpconnection.httpslib.utils;

/**
 * App switches.
 */
public class AppConfig {
    /**
     * When false, an address opened in the browser without a scheme gets "http://" in front.
     */
    public static Boolean keepRawUrl = false;
}
