/*
 * Builds request URLs and parameter maps and pushes client cookies, keeping no state between
 * calls. wrapUrlParams first passes the URL through normalizeQuerySuffix so it either ends in '?'
 * or carries a query with no trailing '&'. It then joins the map's entries as key=value text,
 * skipping pairs the query already holds. The map helpers hand out fresh HashMaps that callers
 * fill with putParam or mergeParams, and syncCookies writes a fixed set of device and app cookies
 * into a WebView CookieManager for one URL.
 */
package anno.httpconnection.httpslib.api;

import android.text.TextUtils;
import android.webkit.CookieManager;

import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数封装
 *
 */
public class ApiParamUtil {

    /***
     * 规范参数调整后的URL后缀
     */
    private static String normalizeQuerySuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.lastIndexOf("?") == -1) {
            if (url.endsWith("?")) {
                return url;
            }
            return url + "?";
        }

        if (url.endsWith("?")) {
            return url;
        }

        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }


    /**
     * 参数类型转化为测试服
     */
    public static String toTestHost(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Every occurrence of the first host prefix is replaced, not only at the start; other
        // hosts and https URLs come back unchanged.
        url = url.replace("http://m.host.example", "http://test.host.example");
        return url;
    }

    /**
     * Returns null for an empty URL and the URL untouched for a null or empty map; new pairs come
     * before any existing query in the map's iteration order, and values go through
     * String.valueOf, so a null value is written as 'null'.
     */
    public static String wrapUrlParams(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            return url;
        }

        String retStr;

        url = normalizeQuerySuffix(url);
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            String value = String.valueOf(params.get(key));

            // url已经包含参数了，不再重复拼接

            String kv = key + "=" + value;
            // This compares whole pairs of the query, so a pair that is already present there
            // is not added a second time.
            String query = "&" + url.substring(url.indexOf('?') + 1) + "&";
            if (query.contains("&" + kv + "&")) {
                continue;
            }

            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }

        String subParam = sb.toString();
        String[] urlArr = url.split("\\?");
        // 如果url没有参数但需要拼接参数时，看是否需要去掉最后传进来的参数结尾的'&'。
        if (urlArr.length > 1 && urlArr[1].isEmpty() && !subParam.isEmpty()) {
            subParam = subParam.substring(0, subParam.length() - 1);
        }

        retStr = urlArr[0] + "?" + subParam;

        if (urlArr.length > 1) {
            retStr += urlArr[1];
        } else {
            retStr = retStr.substring(0, retStr.length() - 1);
        }

        LogUtil.log("request", "ApiParamUtil#wrappeUrlParam retStr : " + retStr);

        return retStr;
    }


    /**
     * Copies the entries into a fresh map, dropping null or empty keys while keeping null values;
     * a null or empty input gives an empty map, never null.
     */
    public static Map<String, Object> mergeParams(Map<String, Object> params) {
        Map<String, Object> items = newParamMap();

        if (params == null || params.isEmpty()) {
            return items;
        }

        for (String key : params.keySet()) {

            Object value = params.get(key);
            if (!TextUtils.isEmpty(key)) {
                items.put(key, value);
            }
        }

        return items;
    }

    /**
     * put param 和 value到map中
     */
    public static void putParam(HashMap<String, Object> map, String param, String value) {
        // A null value is stored as an empty string so the key is always present in the map.
        if (value == null) {
            map.put(param, "");
        } else {
            map.put(param, value);
        }
    }

    /**
     * 创建参数map
     */
    public static HashMap<String, Object> newParamMap() {
        HashMap<String, Object> paramMap = new HashMap<>();
        return paramMap;
    }

    /**
     * Sets eight cookies on the given URL, one CookieManager.setCookie call per key=value pair;
     * setCookie turns null device values into empty strings.
     */
    public static void syncCookies(CookieManager cookieManager, String url) {

        setCookie(cookieManager, url, "sys_version", "gaokao");
        setCookie(cookieManager, url, "brand", "android");
        setCookie(cookieManager, url, "download_source", DeviceInfo.getDownloadSource(ApiConfig.appChannel));
        setCookie(cookieManager, url, "device_id", DeviceInfo.getDeviceId());
        setCookie(cookieManager, url, "net_operators", DeviceInfo.getNetOperators());
        setCookie(cookieManager, url, "net_type", DeviceInfo.getNetType());
        setCookie(cookieManager, url, "app_name", "DemoApp");
        setCookie(cookieManager, url, "vcode", DeviceInfo.versionCode + "");

    }

    private static void setCookie(CookieManager cookieManager, String url, String key, String value) {
        if (value == null) {
            value = "";
        }

        String cookie = key + "=" + value;
        cookieManager.setCookie(url, cookie);
    }

    /**
     * Adds no defaults, so it returns a fresh empty map just like newParamMap.
     */
    public static HashMap<String, Object> newDefaultParamMap() {
        HashMap<String, Object> paramMap = newParamMap();

        return paramMap;
    }

    // 原样返回url
    public static String passThrough(String url) {
        return url;
    }
}
