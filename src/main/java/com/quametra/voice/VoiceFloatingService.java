/*
 * A started service that adds one tappable TextView to the window manager as an overlay and
 * removes it again. Requests to show come from onStartCommand and from ACTION_SHOW broadcasts,
 * while ACTION_ACTIVITY_RESUMED broadcasts and onDestroy remove the view. The static instance and
 * isStarted are set in onCreate and cleared in onDestroy, which is how stop() reaches the running
 * service from outside.
 */
package com.quametra.voice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quametra.R;

/**
 * 通话悬浮窗: while the incoming-call screen is away, a small window over other apps that brings it
 * back when tapped. VoiceActivity asks it to show (ACTION_SHOW) and tells it that the screen is in
 * front again (ACTION_ACTIVITY_RESUMED) by local broadcasts; stop() ends it.
 */
public class VoiceFloatingService extends Service {
    public static final String ACTION_SHOW = "com.quametra.voice.ACTION_SHOW";
    public static final String ACTION_ACTIVITY_RESUMED = "com.quametra.voice.ACTION_ACTIVITY_RESUMED";

    /**
     * True from the service's creation to its end.
     */
    public static boolean isStarted = false;
    /**
     * Null whenever no service is alive, so stop() does nothing then.
     */
    private static VoiceFloatingService instance;

    private WindowManager windowManager;
    private View floatingView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions of the filter reach here, so anything but ACTION_SHOW is
            // ACTION_ACTIVITY_RESUMED and hides the window.
            if (ACTION_SHOW.equals(intent.getAction())) {
                showWindow();
            } else {
                hideWindow();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        instance = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        IntentFilter filter = new IntentFilter(ACTION_SHOW);
        filter.addAction(ACTION_ACTIVITY_RESUMED);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start shows the window at once; START_NOT_STICKY keeps the system from recreating the
        // service after its process is killed.
        showWindow();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed and the receiver unregistered before instance is cleared, so no
        // broadcast can add a view once the service is gone.
        hideWindow();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        isStarted = false;
        instance = null;
    }

    /**
     * Ends the floating window, if it runs.
     */
    public static void stop() {
        if (instance != null) {
            instance.stopSelf();
        }
    }

    /**
     * Without the overlay permission no window can be drawn over other apps, and none is shown.
     */
    private void showWindow() {
        // The floatingView check keeps a start and an ACTION_SHOW from adding two views;
        // canDrawOverlays exists from API 23, so older versions go straight on.
        if (floatingView != null || Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            return;
        }
        TextView view = new TextView(this);
        // 12 dp in pixels, e.g. 36 at a density of 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(R.string.voice_floating_call);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceFloatingService.this, VoiceActivity.class);
                // A service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; FLAG_NOT_FOCUSABLE leaves key
        // input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
        floatingView = view;
    }

    private void hideWindow() {
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            // Clearing the field lets the next showWindow add a fresh view.
            floatingView = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
