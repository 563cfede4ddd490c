/*
 * Singleton that owns one download notification under a fixed id. showNotification builds it with
 * a custom RemoteViews progress layout and a tap action that opens CancelUpdateDialogActivity.
 * updateProgress re-posts the same object with a new bar value, and cancelNotification removes it.
 * Every call uses notificationId, so the appid arguments do not pick between notifications.
 */
package com.quametra.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.quametra.R;

public class NotificationHelper {
    /**
     * Created on the first getInstance call; the context from that call is kept for all later
     * calls.
     */
    private static NotificationHelper instance = null;
    //将要创建的通知
    Notification notification;
    //SDK调用系统的通知服务
    NotificationManager notificationManager;
    //自定义的视图
    private RemoteViews remoteViews;
    //通知的id
    final int notificationId = 2278464;
    //通知渠道的id (Android 8 and later show a notification only on a channel)
    private static final String CHANNEL_ID = "update_download";
    //通知栏状态显示
    String statusText = null;
    /**
     * This field is never read here; updateProgress uses its own parameter.
     */
    private int progress = 0;
    private Context context = null;

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(String name, String appid) {
        statusText = context.getString(R.string.update_downloading);
        Intent intent1 = new Intent(context, CancelUpdateDialogActivity.class);
        intent1.setAction(Intent.ACTION_VIEW);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. The
        // explicit immutability flag is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id again does not add a second channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, statusText, NotificationManager.IMPORTANCE_LOW));
        }
        //构建一个通知对象
        if (notification == null) {
            // Built once and reused. Each later call overwrites its view, icon, ticker, flags and
            // tap intent.
            notification = new NotificationCompat.Builder(context, CHANNEL_ID).build();
        }
        //构建自定义视图
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notify_progress);
        //设置正在进行状态的通知栏下载进度
        notification.contentView = remoteViews;
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = statusText;
        // Ongoing, so the user cannot swipe it away; only cancelNotification removes it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        notification.contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        notification.contentView.setTextViewText(R.id.label, name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.contentView.setTextColor(R.id.label, context.getResources().getColor(R.color.black));
        }

        notification.contentIntent = pendingIntent;
        //发出通知
        notificationManager.notify(notificationId, notification);
        Log.i("ipin",String.valueOf(notificationId));

    }

    public void cancelNotification(String appid) {

        // Cancels by the fixed id, whatever appid is passed.
        notificationManager.cancel(notificationId);
        Log.i("ipin",String.valueOf(notificationId));
    }

    public void updateProgress(int max, int progress, String appId, String appName) {
        // Does nothing until showNotification has built the object. It rewrites the bar on the
        // shared view and posts under the same id, replacing what is shown.
        if (notification != null) {
            notification.contentView.setProgressBar(R.id.progress, max, progress, false);
            notificationManager.notify(notificationId, notification);
        }
    }
}
