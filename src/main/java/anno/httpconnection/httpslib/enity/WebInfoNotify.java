package anno.httpconnection.httpslib.enity;

/**
 * An event a web page raised through the bridge (trigger): the page calls back func_name with
 * params_str when code is 0.
 */
public class WebInfoNotify {
    private int code;
    private int type;
    private String func_name;
    private String params_str;

    public WebInfoNotify(int code, int type, String func_name, String params_str) {
        this.code = code;
        this.type = type;
        this.func_name = func_name;
        this.params_str = params_str;
    }

    public int getCode() {
        return code;
    }

    public String getFunc_name() {
        return func_name;
    }

    public String getParams_str() {
        return params_str;
    }
}
