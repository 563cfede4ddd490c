package anno.httpconnection.httpslib.data;

import anno.httpconnection.httpslib.enity.UserInfo;

/**
 * The current session, read from UserInfoStore on each call.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * The stored user, or null when nothing has been stored yet.
     */
    public static UserInfo getUserInfo() {
        return UserInfoStore.getUserInfo();
    }

    public boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isLogin();
    }
}
