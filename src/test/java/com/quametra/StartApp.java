/*
 * Walks the app from the welcome screen to the main screen in a single test and prints each step.
 * Each pass of the loop waits for either a started Intent or a showing dialog. A dialog is treated
 * as the consent dialog and agreed to, a permission request Intent is granted through
 * answerPermission, and any other Intent is launched as the next screen. The guide is paged to its
 * end and started inside the loop, which ends once the current screen is a MainActivity, and the
 * test then waits for the tab adapter and prints the tab count.
 */
package com.quametra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.quametra.databinding.ActivityGuiderBinding;
import com.quametra.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the stand-in server, launches the app from its launcher in its host,
 * Robolectric, and follows it to the main tabs, printing each screen it reaches. Where the app
 * waits for the user (permissions, privacy consent, the guide's start button) it answers as the user would.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stand-in server at " + System.getProperty("api.baseUrl"));
        Activity screen = launch(WelcomeActivity.class);
        System.out.println("screen: WelcomeActivity");
        while (!(screen instanceof MainActivity)) {
            Dialog[] consent = new Dialog[1];
            Intent[] next = new Intent[1];
            // Because of the short-circuiting ||, dialogs are only checked when no Intent is
            // waiting, so a started Intent comes first. The arrays carry what was found out of the
            // lambda.
            await("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (consent[0] = ShadowDialog.getLatestDialog()) != null && consent[0].isShowing());
            if (next[0] == null) {
                System.out.println("dialog: " + ((TextView) consent[0].findViewById(R.id.tv_content)).getText()
                        + " -> the user agrees");
                consent[0].findViewById(R.id.tv_agree).performClick();
                // The dialog is also dismissed by hand so that the next pass's isShowing check
                // does not find it and click it again.
                consent[0].dismiss();
                continue;
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction())) {
                String[] asked = next[0].getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("permission: " + asked[0] + " -> the user allows");
                // The current screen is the one that asked, so it gets the answer, and the loop
                // keeps that same screen.
                answerPermission(screen, next[0], PackageManager.PERMISSION_GRANTED);
                continue;
            }
            Activity nextScreen = launch(next[0]);
            // The guide and main screens print their own lines, so the generic line skips them.
            if (!(nextScreen instanceof GuideActivity) && !(nextScreen instanceof MainActivity)) {
                System.out.println("screen: " + nextScreen.getClass().getSimpleName());
            }
            if (nextScreen instanceof GuideActivity) {
                // The binding is read from the first child of the content view, which holds the
                // layout the guide set.
                ActivityGuiderBinding guide = DataBindingUtil.getBinding(
                        ((ViewGroup) nextScreen.findViewById(android.R.id.content)).getChildAt(0));
                ViewPager pager = guide.viewPager;
                System.out.println("screen: GuideActivity, " + pager.getAdapter().getCount() + " pages -> the user pages to the end and starts");
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                await("the start button", () -> guide.startButton.isShown());
                guide.startButton.performClick();
                nextScreen = launch(nextStarted());
            }
            screen = nextScreen;
        }
        MainActivity main = (MainActivity) screen;
        ViewPager tabs = main.findViewById(R.id.view_pager);
        await("the main tabs", () -> tabs.getAdapter() != null);
        System.out.println("screen: MainActivity with " + tabs.getAdapter().getCount() + " tabs");
    }
}
