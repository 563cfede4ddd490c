/*
 * Small URL helpers. One exposes ApiConfig's debug flag, one is a null-or-empty check, and one
 * cuts a URL down to its scheme and host. extractHost hides the "//" after the scheme so the first
 * "/" or "?" it finds starts the path or query.
 */
package anno.httpconnection.httpslib.utils;

import anno.httpconnection.httpslib.R;

import java.util.concurrent.atomic.AtomicInteger;

public class UrlUtils {

    public static boolean isDebugMode() {
        // Reads ApiConfig.IS_DEBUG, which loads ApiConfig and runs its static setup.
        return ApiConfig.IS_DEBUG;
    }

    private static final int[] levelThresholds = {100, 50, 30};

    private static final int[] scoreThresholds = {5000, 1000, 300};

    private static final int[] touchRatioColors = {
            R.color.touch_ratio_nan_color,
            R.color.touch_ratio_chong_color,
            R.color.touch_ratio_wen_color,
            R.color.touch_ratio_bao_color
    };

    private static final int[] zybAnalysisColors = {
            R.color.zyb_analysis_best,
            R.color.zyb_analysis_well,
            R.color.zyb_analysis_unreasonable,
            R.color.zyb_analysis_undo
    };

    /**
     * 判断字符串是否为空
     *
     * @param value 字符串
     * @return 是否为空
     */
    public static boolean isBlank(String value) {
        // Only null or zero length counts as blank; a string of spaces does not.
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    private static final AtomicInteger idSequence = new AtomicInteger(1);

    /**
     * 提取域名/IP地址
     *
     * @param url URL链接
     * @return 域名/IP地址
     */
    public static String extractHost(String url) {
        // 暂时替换协议中的"//"，以便查找路径或参数的起始位置
        String useCaseMaps = url.replace("//", "**");
        int slashIndex = useCaseMaps.indexOf("/");
        int queryIndex = useCaseMaps.indexOf("?");
        if (slashIndex == -1 && queryIndex == -1) {
            useCaseMaps = useCaseMaps.replace("**", "//");
            return useCaseMaps;
        }
        // A missing index is set equal to the other one, so the min below never picks -1.
        if (slashIndex == -1) {
            slashIndex = queryIndex;
        } else if (queryIndex == -1) {
            queryIndex = slashIndex;
        }
        int minIdx = Math.min(slashIndex, queryIndex);
        useCaseMaps = useCaseMaps.substring(0, minIdx).replace("**", "//");
        return useCaseMaps;
    }
}
