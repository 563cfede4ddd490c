/*
 * Bean for the membership shown to the user. Its five fields are read and written only through
 * plain accessors, with no checks.
 */
package anno.httpconnection.httpslib.enity;

/**
 * The user's membership as shown: type, level, name, text, and the expiry time in milliseconds.
 */
public class PermDisplayInfo {
    /**
     * No range check on type or level; unset values read as 0.
     */
    private int perm_type;
    private int perm_level;
    private String perm_name;
    private String text;
    /**
     * A long because millisecond times overflow int, whose maximum of 2,147,483,647 ms is under 25
     * days. Reads 0 when never set.
     */
    private long invalid_time;

    public int getPerm_type() {
        return perm_type;
    }

    public void setPerm_type(int perm_type) {
        this.perm_type = perm_type;
    }

    public int getPerm_level() {
        return perm_level;
    }

    public void setPerm_level(int perm_level) {
        this.perm_level = perm_level;
    }

    public String getPerm_name() {
        return perm_name;
    }

    public void setPerm_name(String perm_name) {
        this.perm_name = perm_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(long invalid_time) {
        this.invalid_time = invalid_time;
    }
}
