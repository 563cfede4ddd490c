/*
 * Bean for one article entry, with six fields behind plain accessors.
 */
package anno.httpconnection.httpslib.message;

/**
 * One article of an article list; article_time is epoch milliseconds as text.
 */
public class ListItemMessage {
    private int id;
    private String title;
    private String url;
    /**
     * Kept as text, so turning it into a date needs Long.parseLong first, which throws on null or
     * non-numeric values.
     */
    private String article_time;
    private String thumbnail_url;
    /**
     * Free text, stored as given; reads null when not set.
     */
    private String tag;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticle_time() {
        return article_time;
    }

    public void setArticle_time(String article_time) {
        this.article_time = article_time;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
