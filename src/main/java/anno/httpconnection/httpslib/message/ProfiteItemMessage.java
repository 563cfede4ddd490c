package anno.httpconnection.httpslib.message;

import android.graphics.drawable.Drawable;

/**
 * One row of the "my" page: its title, icon and page, whether it needs a login, its key, and
 * whether it starts a new group at the top.
 */
public class ProfiteItemMessage {
    private final String title;
    private final Drawable icon;
    private final String url;
    private final boolean loginCheck;
    private final String baseKey;
    private final boolean setTop;

    public ProfiteItemMessage(String title, Drawable icon, String url, boolean loginCheck, String baseKey) {
        this(title, icon, url, loginCheck, baseKey, false);
    }

    public ProfiteItemMessage(String title, Drawable icon, String url, boolean loginCheck, String baseKey,
            boolean setTop) {
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.loginCheck = loginCheck;
        this.baseKey = baseKey;
        this.setTop = setTop;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLoginCheck() {
        return loginCheck;
    }

    public String getBaseKey() {
        return baseKey;
    }

    public boolean isSetTop() {
        return setTop;
    }
}
