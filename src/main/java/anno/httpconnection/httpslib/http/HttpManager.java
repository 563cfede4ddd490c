/*
 * Holds one shared RetrofitClient and builds the headers sent with each request. getService
 * creates the client on first use if init was not called first. getHeaders builds a new map on
 * every call and adds Authorization only for a stored user who is logged in. It also logs a copy
 * with the credential masked.
 */
package anno.httpconnection.httpslib.http;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {
    public static RetrofitClient client;

    public static void init() {
        client = new RetrofitClient();
    }

    public static <T> T getService(Class<T> service) {
        if (client == null) {
            client = new RetrofitClient();
        }
        // Returns null for any interface other than ApiService, because the client registers only
        // that one.
        return client.createService(service);
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json");
        headers.put("Platform", "android");
        headers.put("Channel", "mobile.portal.example " + ApiConfig.appChannel);
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // With no stored user, or one who is not logged in, the request goes out without
        // Authorization.
        if (userInfo != null) {
            if (userInfo.isLogin()) {
                headers.put("Authorization", userInfo.getUserID() + " " + userInfo.getToken());
            }
        }
        // Masking happens on a copy, so the returned map still carries the real credential.
        Map<String, String> loggedHeaders = new HashMap<>(headers);
        if (loggedHeaders.containsKey("Authorization")) {
            //日志中不输出登录凭证
            loggedHeaders.put("Authorization", "***");
        }
        LogUtil.e("request", "HttpRequestManager#request#onResponse headers:" + loggedHeaders.toString());

        return headers;
    }
}
