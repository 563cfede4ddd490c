package aona.architecture.commen.ipin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for display.
 */
public class DateUtils {

    /**
     * Formats date with a SimpleDateFormat pattern in the device's time zone, e.g. "yyyy/MM/dd".
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
