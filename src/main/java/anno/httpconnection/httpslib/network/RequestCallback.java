package anno.httpconnection.httpslib.network;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of an http request: the parsed reply, or the error code (the HTTP status, or -1 when
 * the server could not be reached or the reply was not JSON).
 */
public interface RequestCallback {
    void onSuccess(JSONObject result);

    void onFailure(int errorNo);
}
