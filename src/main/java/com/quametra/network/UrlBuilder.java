package com.quametra.network;

import anno.httpconnection.httpslib.params.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URLs and cookies of the app's H5 pages: the page's own parameters plus the session's.
 */
public class UrlBuilder {

    /** The session parameters the pages read (user_id, token); empty while logged out. */
    public static HashMap<String, String> getBaseParams() {
        return new HashMap<>(UrlParams.getCommonParams());
    }

    /** The URL with the parameters, URL-encoded, and the session's appended to its query. */
    public static String buildUrl(String url, Map<String, String> params) {
        Map<String, String> all = getBaseParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                all.put(entry.getKey(), encode(entry.getValue()));
            }
        }
        return UrlParams.append(url, all);
    }

    /** A Cookie header value: "name=value" pairs joined with "; ". */
    public static String buildCookie(Map<String, String> cookies) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
