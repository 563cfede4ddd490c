/*
 * Bean for a reply envelope: an int code, the message text, and a fastjson JSONObject as data.
 */
package anno.httpconnection.httpslib.message;

import com.alibaba.fastjson.JSONObject;

/**
 * Reply of a Retrofit request: code 0 is success.
 */
public class RetrofitResultMessage {
    private int code;
    private String message;
    /**
     * Stays a JSONObject, so typed values come from its getters or from a conversion the caller
     * makes.
     */
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
