package anno.httpconnection.httpslib.request;

import anno.httpconnection.httpslib.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Exchanges the auth code of a third-party login (platform "wechat") for the user's open id.
 */
public class ThirdPartyRequest {

    public static final String URL = ApiConfig.baseUrl + "/gw/user_service/get_user_openid";

    private String code;
    private String platform;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The body: code and platform.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("platform", platform);
        return params;
    }
}
