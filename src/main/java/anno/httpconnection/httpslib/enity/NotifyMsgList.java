/*
 * Bean pairing one page's NotifyDataInfo list with an int total. message_list stays null and total
 * stays 0 until they are set.
 */
package anno.httpconnection.httpslib.enity;

import java.util.List;

/**
 * One page of pushed messages and the total count.
 */
public class NotifyMsgList {
    private List<NotifyDataInfo> message_list;
    private int total;

    public List<NotifyDataInfo> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<NotifyDataInfo> message_list) {
        this.message_list = message_list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
