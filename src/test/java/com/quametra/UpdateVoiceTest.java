/*
 * Drives the app's update download, voice call screens, polling service and push switch through
 * Robolectric, checking their effects from the outside: notifications, toasts, started intents and
 * services, window views and log lines. Each test starts components by hand with the intent extras
 * and permissions their code needs, then waits with await for work that finishes on other threads.
 * Downloads run against the test API server, or against a loopback socket when the test must
 * control how many bytes arrive. Helpers at the end read state back out of shadows, so the asserts
 * compare what a user would see.
 */
package com.quametra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.JSNewMessage;

import cn.jpush.android.api.JPushInterface;

import com.quametra.databinding.ActivityVoiceBinding;
import com.quametra.helper.UserDataHandler;
import com.quametra.splash.RtmManager;
import com.quametra.update.CancelUpdateDialogActivity;
import com.quametra.update.DownloadService;
import com.quametra.utils.service.PollingService;
import com.quametra.voice.VoiceActivity;
import com.quametra.voice.VoiceChatActivity;
import com.quametra.voice.VoiceFloatingService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update download with its notification and cancel dialog, the voice call, the
 * polling service and push registration.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateVoiceTest extends AppTestBase {

    @Test
    public void downloadServiceFetchesTheUpdateAndAsksToInstallIt() throws IOException {
        // The update file is served by the test API server whose base URL comes from a system
        // property.
        String url = System.getProperty("api.baseUrl") + "/static/quametra-1.1.0.apk";
        File apk = new File(app().getFilesDir(), "quametra.apk");
        startDownload(url, apk);
        // When the download completes, the service starts an install intent for the package
        // archive type, with the file exposed through the app's file provider authority.
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.quametra.fileProvider", install.getData().getAuthority());
        // Fetches the same file again so that the saved copy can be compared byte for byte with
        // what the server serves.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(served.body().bytes(), Files.readAllBytes(apk.toPath()));
        }
        // A finished download leaves no progress notification behind.
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void notificationShowsTheProgressAndItsCancelDialogStopsTheDownload() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the one
        // download connection; only the loopback address is bound.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Without the 15000 ms timeout, accept would block forever if the service never
            // connected.
            host.setSoTimeout(15000);
            ServiceController<DownloadService> service = startDownload("http://127.0.0.1:" + host.getLocalPort() + "/quametra.apk",
                    new File(app().getFilesDir(), "quametra.apk"));
            try (Socket download = host.accept()) {
                OutputStream out = download.getOutputStream();
                // Announces 1000 bytes but sends only 250, so the download stalls at a known
                // point: 250 of 1000 is 25% on the notification.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.write(new byte[250]);
                out.flush();
                await("25% on the notification", () -> shownProgress() == 25);

                Notification shown = notifications().getActiveNotifications()[0].getNotification();
                assertNotNull(notifications().getNotificationChannel(shown.getChannelId()));
                // The notification's content intent opens the cancel dialog; the test launches the
                // intent that pending intent holds.
                CancelUpdateDialogActivity dialog = launch(shadowOf(shown.contentIntent).getSavedIntent());
                ((ViewGroup) dialog.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
                assertTrue(dialog.isFinishing());
                // The dialog's first button asks the service to cancel by starting it again; that
                // intent is fed into the running service as start id 2.
                service.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 2);

                // Sends more data so the download is not left blocked on a read before the test
                // waits for the notification to go.
                out.write(new byte[250]);
                out.flush();
                await("the notification to go", () -> notifications().getActiveNotifications().length == 0);
            }
        }
        // Read after the socket is closed, so the cancel message is the last toast shown.
        assertEquals(app().getString(R.string.update_cancel), latestToast());
    }

    @Test
    public void badAddressOrFailedDownloadEndsWithAMessageAndNoInstall() {
        File apk = new File(app().getFilesDir(), "quametra.apk");
        // A string that is not a URL is rejected before any request is made.
        startDownload("no address", apk);
        assertEquals(app().getString(R.string.invalid_url), latestToast());

        // This path is not served, so the server answers 404.
        startDownload(System.getProperty("api.baseUrl") + "/files/quametra-1.1.0.apk", apk);
        await("the error", () -> latestToast().startsWith("Error: HTTP 404"));
        assertEquals(0, notifications().getActiveNotifications().length);
        // A failed download starts no install activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void loggedInUserSignsIntoCallsAndRenewsItsTokens() {
        loginAs("13800000001");
        launch(MainActivity.class);
        // Launching the main screen while logged in signs into the call service, counted by exact
        // log lines.
        await("the call sign-in", () -> callLog("login success!") == 1);
        String token = UserInfoStore.getUserInfo().getSw_token2();
        assertNotNull(token);

        // The test scheduler replaces the computation scheduler, so RtmManager's timed work runs
        // only when the clock is advanced, without real waiting.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // what RtmManager does when the call server drops the login (state failed, reason re-login)
            RtmManager.scheduleLogout(app());
            RtmManager.startTokenRefresh(app());
            // Twenty-five simulated seconds let both the scheduled logout and the token refresh
            // fire.
            clock.advanceTimeBy(25, TimeUnit.SECONDS);
            await("the new sign-in", () -> callLog("login success!") == 2);
        } finally {
            // Restores the real schedulers even if the wait fails, so later tests are not stuck on
            // the test clock.
            RxJavaPlugins.reset();
        }
        assertEquals(1, callLog("logout success!"));
        // The second sign-in used a newly fetched token.
        assertNotEquals(token, UserInfoStore.getUserInfo().getSw_token2());
    }

    @Test
    public void answeredCallJoinsTheChannelAndItsButtonsMuteSwitchSpeakerAndEnd() {
        loginAs("13800000001");
        // Fetching the call tokens fills in the channel the call screen joins; the test waits
        // until that channel name is stored.
        UserDataHandler.fetchSwTokens();
        await("the call tokens", () -> UserInfoStore.getUserInfo().getChannel_name() != null);

        ActivityVoiceBinding call = binding(launch(VoiceActivity.class));
        call.chatButton.performClick();
        Intent chatIntent = nextStarted();
        assertEquals(VoiceChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        // Granted before the call screen opens, so it joins at once instead of asking for the
        // microphone.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceChatActivity chat = launch(chatIntent);
        // The call screen logs the return code of joining the channel; the test looks for that
        // exact line under its log tag.
        assertTrue(ShadowLog.getLogsForTag("声网").stream().anyMatch(log -> log.msg.equals("添加频道返回0")));

        View mute = chat.findViewById(R.id.btn_mute);
        mute.performClick();
        // Each call button toggles its selected state on click.
        assertTrue(mute.isSelected());
        View speaker = chat.findViewById(R.id.btn_speaker);
        speaker.performClick();
        assertTrue(speaker.isSelected());
        chat.findViewById(R.id.btn_end_call).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void refusingTheMicrophoneClosesTheCallScreen() {
        // Without the microphone permission granted, the call screen asks for it as soon as it is
        // set up.
        ActivityController<VoiceChatActivity> controller = Robolectric.buildActivity(VoiceChatActivity.class).setup();
        VoiceChatActivity chat = controller.get();
        // The permission request uses request code 22; the denial below is sent back with that
        // same code.
        assertEquals(22, shadowOf(chat).getLastRequestedPermission().requestCode);
        chat.onRequestPermissionsResult(22, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(chat.isFinishing());
        // The test built the activity through a controller, so it ends that lifecycle itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void callScreenShrinksToAFloatingWindowThatBringsItBack() {
        VoiceActivity call = launch(VoiceActivity.class);
        ActivityVoiceBinding buttons = binding(call);
        buttons.floatingButton.performClick();
        // Without overlay permission, the floating button sends the user to the system screen that
        // grants it.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

        // With the permission, the same button closes the call screen and starts the floating
        // window service.
        ShadowSettings.setCanDrawOverlays(true);
        buttons.floatingButton.performClick();
        assertTrue(call.isFinishing());
        ServiceController<VoiceFloatingService> floating = Robolectric.buildService(VoiceFloatingService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        // Tapping the floating window starts the call screen again; the window is then removed.
        floatingWindow().performClick();
        VoiceActivity back = launch(nextStarted());
        await("the window to hide", () -> floatingWindow() == null);

        ActivityVoiceBinding backButtons = binding(back);
        backButtons.closeButton.performClick();
        // Closing the returned call screen also stops the floating service.
        assertTrue(shadowOf(floating.get()).isStoppedBySelf());
        floating.destroy();
    }

    @Test
    public void pollingServiceRunsByItsIntent() {
        Intent intent = new Intent(app(), PollingService.class);
        // Checks that the manifest declares a service that this explicit intent resolves to.
        assertNotNull(app().getPackageManager().resolveService(intent, 0));
        Robolectric.buildService(PollingService.class, intent).create().startCommand(0, 1).destroy();
        // The service logs this line when it is destroyed; finding it shows the whole lifecycle
        // ran.
        assertTrue(ShadowLog.getLogsForTag("polling").stream().anyMatch(log -> log.msg.equals("Service:onDestroy")));
    }

    @Test
    public void expiredTokenStopsPushAndComingBackLoggedOutKeepsItOff() {
        // Push is turned on first, so a stopped state afterwards can only come from the app.
        JPushInterface.resumePush(app());
        UserInfo user = loginAs("13800000001");
        // A token the server will not accept makes the main screen treat the session as expired.
        user.setToken("expired");
        UserInfoStore.saveUserInfo(user);
        launch(MainActivity.class);
        await("push to stop", () -> JPushInterface.isPushStopped(app()));
        // back from the login screen without logging in
        EventBus.getDefault().post(new JSNewMessage(0, "back_data", ""));
        // Push stays stopped after the back_data message arrives without a login.
        assertTrue(JPushInterface.isPushStopped(app()));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts DownloadService with the extras its code reads. */
    private static ServiceController<DownloadService> startDownload(String url, File apk) {
        // Each extra here is one that DownloadService reads; the flag value 1 and the path decide
        // how it downloads and where the file goes.
        Intent intent = new Intent(app(), DownloadService.class)
                .putExtra("flag", 1)
                .putExtra("url", url)
                .putExtra("path", apk.getPath())
                .putExtra("id", "com.quametra")
                .putExtra("name", "Quametra 1.1.0");
        // Created and started with start id 1; the controller is returned so a test can send the
        // service further commands.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The progress the download notification shows, or -1 while there is none. */
    private static int shownProgress() {
        // Only the first active notification is read, as the download shows one at a time.
        StatusBarNotification[] shown = notifications().getActiveNotifications();
        if (shown.length == 0) {
            return -1;
        }
        // The notification's RemoteViews are inflated into a throwaway parent so its progress bar
        // can be read.
        View view = shown[0].getNotification().contentView.apply(app(), new FrameLayout(app()));
        return ((ProgressBar) view.findViewById(R.id.progress)).getProgress();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives an empty string when no toast has been shown, so startsWith in an await never
        // meets null.
        return toast == null ? "" : ((TextView) toast.getView()).getText().toString();
    }

    /** How often RtmManager logged this line. */
    private static long callLog(String line) {
        // Counts only exact matches under the call log tag, so the number of sign-ins and logouts
        // can be compared.
        return ShadowLog.getLogsForTag("声网呼叫").stream().filter(log -> log.msg.equals(line)).count();
    }

    private static TextView floatingWindow() {
        // Every window view the app added goes through the window manager, so its shadow lists
        // them all.
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // The floating window is a TextView showing the floating-call text; null when no such
            // view is attached, which is how the wait for it to hide is checked.
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(app().getString(R.string.voice_floating_call))) {
                return (TextView) view;
            }
        }
        return null;
    }
}
