/*
 * Bean for one home tile. Its six fields go through plain getters and setters with no checks.
 */
package anno.httpconnection.httpslib.message;

/**
 * One tile of the home function grid (also the search box's link and title).
 */
public class HomeItemMessage {
    private String base_key;
    private String image;
    private String link;
    private String title;
    /**
     * Its getter is getIs_updating rather than isIs_updating. It reads false when not set.
     */
    private boolean is_updating;
    /**
     * Read through isShould_login; it defaults to false when the value is never set.
     */
    private boolean should_login;

    public String getBase_key() {
        return base_key;
    }

    public void setBase_key(String base_key) {
        this.base_key = base_key;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIs_updating() {
        return is_updating;
    }

    public void setIs_updating(boolean is_updating) {
        this.is_updating = is_updating;
    }

    public boolean isShould_login() {
        return should_login;
    }

    public void setShould_login(boolean should_login) {
        this.should_login = should_login;
    }
}
