package anno.httpconnection.httpslib.message;

import java.util.List;

/**
 * One page of an article list; has_next is 0 on the last page.
 */
public class ListResultMessage {
    private List<ListItemMessage> article_list;
    private int has_next;

    public List<ListItemMessage> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ListItemMessage> article_list) {
        this.article_list = article_list;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }
}
