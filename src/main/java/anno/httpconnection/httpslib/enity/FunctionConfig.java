/*
 * Bean pairing a function's base_key with its online flag. A FunctionConfig never set through
 * setOnline reads as offline, since boolean defaults to false.
 */
package anno.httpconnection.httpslib.enity;

/**
 * Whether one function is online in the channel.
 */
public class FunctionConfig {
    private String base_key;
    private boolean online;

    public String getBase_key() {
        return base_key;
    }

    public void setBase_key(String base_key) {
        this.base_key = base_key;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
