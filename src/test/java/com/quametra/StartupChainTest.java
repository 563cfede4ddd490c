/*
 * Checks what MainActivity does at launch through the network and the event bus. The tests cover
 * the update dialog next to the home data saved in UserInfoStore, a logged-in user's profile and
 * recommended schools, logout when the stored token is rejected, stopping and resuming push on
 * logout events, and the redirect to complete a profile. Each test sets up its user with loginAs
 * first, then launches MainActivity and either waits on UserInfoStore or reads the next started
 * Intent.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.JSNewMessage;

import cn.jpush.android.api.JPushInterface;

import com.quametra.module_login.CompleteUserActivity;
import com.quametra.module_login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Against the stand-in server: the start-up data chain with its update dialog, logout
 * and token expiry, and the prompt to complete the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest extends AppTestBase {

    @Test
    public void startupChainOffersTheUpdateAndStoresTheHomeData() {
        // Without a login, the update dialog names the offered version in its title. Its positive
        // button starts the app store page for this package.
        launch(MainActivity.class);
        Dialog[] update = new Dialog[1];
        await("the update dialog", () -> (update[0] = ShadowDialog.getLatestDialog()) != null && update[0].isShowing());
        assertEquals("V1.1.0", ((TextView) update[0].findViewById(R.id.tv_dialog_title)).getText().toString());
        await("the salary ranking", () -> UserInfoStore.getHeighSalaryMajorList() != null
                && !UserInfoStore.getHeighSalaryMajorList().isEmpty());

        update[0].findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("market://details?id=com.quametra", nextStarted().getDataString());
    }

    @Test
    public void loggedInUserGetsProfileMembershipAndRecommendedSchools() {
        loginAs("13800000001");
        launch(MainActivity.class);
        await("the recommended schools", () -> UserInfoStore.getSchoolList() != null && !UserInfoStore.getSchoolList().isEmpty());
        UserInfo user = UserInfoStore.getUserInfo();
        assertTrue(user.getOwnSchoolName() != null && !user.getOwnSchoolName().isEmpty());
        assertEquals(0, user.getPermDisplayInfo().getPerm_type());
    }

    @Test
    public void expiredTokenLogsOutAndAsksToLogInAgain() {
        UserInfo user = loginAs("13800000001");
        // The token is changed and saved before launch, so the first requests go out with it. The
        // app then has to clear the login and start the login screen.
        user.setToken("expired");
        UserInfoStore.saveUserInfo(user);
        launch(MainActivity.class);
        await("the logout", () -> !UserInfoStore.getUserInfo().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutStopsPushAndBackFromLoginResumesIt() {
        loginAs("13800000001");
        launch(MainActivity.class);
        // Login_out stops push, and back_data, posted after it, starts push again. The checks
        // follow each post with no wait, so both events must be handled while the post runs.
        EventBus.getDefault().post(new JSNewMessage(0, "Login_out", ""));
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        EventBus.getDefault().post(new JSNewMessage(0, "back_data", ""));
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void userWithoutDetailsIsAskedToCompleteThem() {
        // This account lacks profile details, so the first screen started is the completion form.
        loginAs("13800000002");
        launch(MainActivity.class);
        Intent next = nextStarted();
        assertEquals(CompleteUserActivity.class.getName(), next.getComponent().getClassName());
    }
}
