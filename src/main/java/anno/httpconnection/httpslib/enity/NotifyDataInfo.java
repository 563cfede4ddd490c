/*
 * Bean for one pushed message. Its only logic is compareTo, which orders messages by push_time,
 * newest first; the other members just store and return values.
 */
package anno.httpconnection.httpslib.enity;

/**
 * A pushed message or popup: its texts, pictures, the page it opens, and push_time as epoch milliseconds text.
 * Messages sort newest first.
 */
public class NotifyDataInfo implements Comparable<NotifyDataInfo> {
    private int id;
    private String title;
    private String content;
    /**
     * Must hold a decimal long for compareTo. Null or any other text makes Long.parseLong throw
     * NumberFormatException, so sorting a list that holds such an entry fails.
     */
    private String push_time;
    private String msg_center_pic_url;
    private String popup_pic_url;
    private String jump_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getMsg_center_pic_url() {
        return msg_center_pic_url;
    }

    public void setMsg_center_pic_url(String msg_center_pic_url) {
        this.msg_center_pic_url = msg_center_pic_url;
    }

    public String getPopup_pic_url() {
        return popup_pic_url;
    }

    public void setPopup_pic_url(String popup_pic_url) {
        this.popup_pic_url = popup_pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    @Override
    public int compareTo(NotifyDataInfo other) {
        // The arguments are swapped so later times come first. With this at "2000" and other at
        // "1000", Long.compare(1000, 2000) gives -1, so this message sorts before the other; equal
        // times give 0.
        return Long.compare(Long.parseLong(other.push_time), Long.parseLong(push_time));
    }
}
