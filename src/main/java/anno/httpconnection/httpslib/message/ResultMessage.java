package anno.httpconnection.httpslib.message;

/**
 * Reply of a tagged request, posted on EventBus: urlCode is the tag the request was sent with, data the reply's data as JSON text.
 */
public class ResultMessage {
    private int code;
    private String message;
    private String data;
    private String urlCode;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public void setUrlCode(String urlCode) {
        this.urlCode = urlCode;
    }
}
