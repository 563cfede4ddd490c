package com.pelnenex.lib.util;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Text helpers: joining values and telling contact kinds apart.
 */
public class SpanUtils {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern QQ = Pattern.compile("[1-9]\\d{4,10}");

    /** The values joined with ",". */
    public static String join(List<?> values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    /** An 11-digit mobile number. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** A QQ number: 5 to 11 digits, not starting with 0. */
    public static boolean isQqNumber(String text) {
        return text != null && QQ.matcher(text).matches();
    }
}
