/*
 * Plain bean for one ad. Each of its six fields has one getter and one setter and no other logic,
 * so values pass through unchanged, null included.
 */
package anno.httpconnection.httpslib.enity;

/**
 * An ad: its image, the page it opens and the location key it is shown at.
 */
public class AdInfo {
    /**
     * Reads 0 when never set, so an ad without an id cannot be told apart from id 0.
     */
    private int id;
    private String img_url;
    private String skip_url;
    /**
     * Stored as given; this class does no matching against a location.
     */
    private String location;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSkip_url() {
        return skip_url;
    }

    public void setSkip_url(String skip_url) {
        this.skip_url = skip_url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
}
