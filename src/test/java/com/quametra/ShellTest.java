/*
 * Checks the app's start path in Robolectric: the welcome screen's routing and its permission
 * requests, the privacy consent dialog on first run, the splash countdown and ad, the five-page
 * guide, and the five-tab main screen. Tests set preferences such as the basic-info flag before
 * launching, then follow the started Intents with nextStarted and the dialogs with ShadowDialog.
 * The answer helper matches each permission request Intent to its permission before passing it to
 * answerPermission, and awaitDialog returns the latest dialog once it is showing.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.prefs.SharedPrefs;
import anno.httpconnection.httpslib.utils.device.DeviceInfo;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.databinding.ActivityGuiderBinding;
import com.quametra.databinding.ActivitySplashBinding;
import com.quametra.splash.SplashActivity;
import com.quametra.tracking.PageTracker;
import com.quametra.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Launch and routing, privacy consent, splash ad, first-run guide, main shell.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTestBase {

    @Test
    public void launchSavesHomeDataAndRoutesThroughTheSplashAd() {
        // With the basic-info flag set, the welcome screen goes straight to the splash, and by
        // then it has stored the home data, checked here through its zhiyuan link.
        SharedPrefs.markBasicInfoInput(RuntimeEnvironment.getApplication());
        launch(WelcomeActivity.class);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(UserInfoStore.getHomeResult().getZhiyuan_link());
    }

    @Test
    public void permissionChainAsksInTurnAndReadsDeviceInfoOncePhoneStateIsGranted() {
        // appVersion is cleared first, so any value found afterwards can only come from a device
        // info read during this test.
        DeviceInfo.appVersion = "";
        WelcomeActivity first = launch(WelcomeActivity.class);
        answer(first, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // notifications are on, so the chain goes on to phone state without a dialog
        answer(first, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        // With phone state denied, device info is not read and appVersion stays empty.
        assertEquals("", DeviceInfo.appVersion);

        // A second launch asks again in the same order. This time storage is denied and phone
        // state is granted, which is enough for the version to be read as 1.0.0.
        WelcomeActivity second = launch(WelcomeActivity.class);
        answer(second, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        answer(second, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
        assertEquals("1.0.0", DeviceInfo.appVersion);
    }

    /** Answers the permission dialog that the screen opened last. */
    private static void answer(Activity activity, String permission, int result) {
        // The request arrives as a started Intent, and only the first permission name in it is
        // checked against the expected one.
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(permission, dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        answerPermission(activity, dialog, result);
    }

    @Test
    public void firstRunAsksForConsentAndAgreeingOpensTheGuide() {
        // On first run the consent text carries exactly two clickable spans, and the second one
        // opens the policy in a web screen. Agreeing closes the dialog and starts the guide.
        launch(WelcomeActivity.class);
        Dialog dialog = awaitDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent policy = nextStarted();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusingConsentEndsTheApp() {
        launch(WelcomeActivity.class);
        View cancel = awaitDialog().findViewById(R.id.tv_cancel);
        // System.exit must not end the test JVM, so this SecurityManager turns checkExit into an
        // exception that carries the status and lets every other permission check pass. finally
        // restores the previous manager whether or not the exception is thrown.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            cancel.performClick();
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Besides exit(0), the cancel path kills the process, and Robolectric records that kill
        // for the current pid.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void splashCountsDownAndSkipOrAdTapEnterTheApp() {
        // With the flag set, the splash leads to the main screen. The skip text appears with the
        // countdown, and tapping it starts MainActivity.
        SharedPrefs.markBasicInfoInput(RuntimeEnvironment.getApplication());
        ActivitySplashBinding splash = binding(launch(SplashActivity.class));
        await("the countdown", () -> splash.skipText.isShown() && splash.skipText.getText().toString().contains("跳过"));
        splash.skipText.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        ActivitySplashBinding again = binding(launch(SplashActivity.class));
        await("the ad", () -> again.skipText.isShown());
        again.splashImage.performClick();
        // the ad's page opens over the main screen (the host hands out the latest start first)
        Intent adPage = nextStarted();
        assertEquals(WebActivity.class.getName(), adPage.getComponent().getClassName());
        assertEquals("http://m.app.example/activity/winter", adPage.getStringExtra("key_url"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guideShowsFivePagesAndStartsTheAppFromTheLast() {
        // Launching the guide already sets the basic-info flag. The start button is invisible, not
        // gone, until the last of the 5 pages, index 4, is current, and tapping it also finishes
        // the guide.
        GuideActivity guide = launch(GuideActivity.class);
        ActivityGuiderBinding binding = binding(guide);
        assertTrue(SharedPrefs.isBasicInfoInput(guide));
        assertEquals(5, binding.viewPager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, binding.startButton.getVisibility());

        binding.viewPager.setCurrentItem(4);
        await("the start button", () -> binding.startButton.getVisibility() == View.VISIBLE);
        binding.startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainShellHasFiveTabsAndTracksTabTaps() {
        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.view_pager);
        await("the tabs", () -> tabs.getAdapter() != null);
        assertEquals(5, tabs.getAdapter().getCount());

        // Tapping the 我的 item moves the pager to page 4, stores that page's path in PageTracker
        // and leaves only that tab's label selected.
        main.findViewById(R.id.ll_tab_item_my).performClick();
        assertEquals(4, tabs.getCurrentItem());
        assertEquals("/app/mine", PageTracker.currentPagePath);
        assertTrue(main.findViewById(R.id.tab_my_text).isSelected());
        assertFalse(main.findViewById(R.id.tab_home_text).isSelected());
    }

    private Dialog awaitDialog() {
        // A one-element array lets the lambda hand back the dialog it found, since a lambda can
        // only capture effectively final locals.
        Dialog[] dialog = new Dialog[1];
        await("a dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        return dialog[0];
    }
}
