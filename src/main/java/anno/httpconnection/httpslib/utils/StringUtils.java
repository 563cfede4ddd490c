/*
 * Emptiness check that accepts null, handed to Android's TextUtils.
 */
package anno.httpconnection.httpslib.utils;

import android.text.TextUtils;

public class StringUtils {
    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
