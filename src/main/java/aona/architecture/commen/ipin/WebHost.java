package aona.architecture.commen.ipin;

import android.content.Intent;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.data.UserManager;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.JSNewMessage;

import aona.architecture.commen.ipin.web.NewBaseWebFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The app side of the web pages' bridge: the page on screen, the session and logout.
 */
public class WebHost {
    private NewBaseWebFragment webFragment;

    public void setWebFragment(NewBaseWebFragment webFragment) {
        this.webFragment = webFragment;
    }

    /**
     * The page handles its own results (login, file chooser); nothing else waits on them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * Clears the stored session and posts "Login_out", which the main tabs answer by refreshing
     * (and the web pages by reloading, through "update_h5_stat").
     *
     * @param autoLogout true when the session ended by itself rather than by the user
     */
    public void logout(boolean autoLogout) {
        UserInfoStore.saveUserInfo(new UserInfo());
        EventBus.getDefault().post(new JSNewMessage(0, "Login_out", ""));
    }
}
