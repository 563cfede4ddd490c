package anno.httpconnection.httpslib.utils;

public class DebugUtils {
    /**
     * True in the debug build (ApiConfig.IS_DEBUG).
     */
    public static boolean isDebug() {
        return ApiConfig.IS_DEBUG;
    }
}
