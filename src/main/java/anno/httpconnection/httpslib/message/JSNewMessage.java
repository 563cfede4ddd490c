package anno.httpconnection.httpslib.message;

/**
 * An in-app event posted on EventBus: message names the event (e.g. "update_login1"), data carries
 * its payload as text.
 */
public class JSNewMessage {
    private int code;
    private String message;
    private String data;

    public JSNewMessage() {
    }

    public JSNewMessage(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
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
}
