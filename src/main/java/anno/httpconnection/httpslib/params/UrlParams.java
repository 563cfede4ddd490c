package anno.httpconnection.httpslib.params;

import anno.httpconnection.httpslib.api.ApiParamUtil;
import anno.httpconnection.httpslib.data.UserManager;
import anno.httpconnection.httpslib.enity.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters that the app's own web pages read from their URL.
 */
public class UrlParams {

    /**
     * The session of the logged-in user (user_id, token); empty while nobody is logged in.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null && userInfo.isLogin()) {
            params.put("user_id", userInfo.getUserID());
            params.put("token", userInfo.getToken());
        }
        return params;
    }

    /**
     * Appends the parameters to the URL's query; a pair the URL already holds is not repeated.
     */
    public static String append(String url, Map<String, String> params) {
        return ApiParamUtil.wrapUrlParams(url, new HashMap<String, Object>(params));
    }
}
