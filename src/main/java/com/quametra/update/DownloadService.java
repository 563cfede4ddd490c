/*
 * Started service that runs one update download at a time and reacts to its events. An intent with
 * flag -1, or with no flag, cancels the current task. Any other flag deletes the file at path,
 * wraps url, path, id and name in a DownloadTask, and enqueues it on DownloadManager. The task
 * reports back through downloadHandler, which drives NotificationHelper's progress notification
 * and launches the installer on success. A receiver registered on the first start command deletes
 * the downloaded package once this app's own package is reported added.
 */
package com.quametra.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import androidx.core.content.FileProvider;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.api.DownloadManager;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.utils.ToastUtils;

import com.quametra.R;
import com.quametra.update.DownloadTask.DownloadInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {

    /**
     * Null while unregistered. Set in registerPackageReceiver, and cleared by the receiver itself
     * or by onDestroy, so it is unregistered at most once.
     */
    private PackageReceiver packageReceiver;

    /**
     * 当前的下载任务
     */
    private DownloadTask downloadTask = null;

    /**
     * Obtained on the first start command, before any download is enqueued, so handleMessage can
     * rely on it.
     */
    private NotificationHelper notificationHelper = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Skipped when the receiver already unregistered itself after an install.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, but it returns early once a receiver exists.
        registerPackageReceiver();
        if (notificationHelper == null) {
            notificationHelper = NotificationHelper.getInstance(DownloadService.this);
        }
        if (intent != null) {
            String id = null;
            String path = null;
            String urlString = null;
            // Defaults to -1, so an intent without a flag is treated as a cancel request, the same
            // as the one CancelUpdateDialogActivity sends.
            int flag = intent.getIntExtra("flag", -1);
            id = intent.getStringExtra("id");
            if (flag == -1) {//取消下载
                cancelDownloadTask();
            } else {
                urlString = intent.getStringExtra("url");
                path = intent.getStringExtra("path");
                String name = intent.getStringExtra("name");
                LogUtil.info("ipin", "flag = " + flag + "  appid = " + id + "  path = "
                        + path + "  url = " + urlString + "  name=" + name);
                // Position 0 means a fresh download, which matches startDownload deleting any
                // existing file first.
                startDownload(urlString, path, id, name, 0);
            }

        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 注册PackageReceiver,用于执行应用安装后删除升级包操作
     */
    private void registerPackageReceiver() {
        if (packageReceiver != null) {
            return;
        }
        packageReceiver = new PackageReceiver();

        IntentFilter packageFilte = new IntentFilter();
        packageFilte.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilte.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilte.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and a filter without this data scheme would not
        // match them.
        packageFilte.addDataScheme("package");

        registerReceiver(packageReceiver, packageFilte);
    }

    private void cancelDownloadTask() {
        if (downloadTask != null) {
            // Does nothing when no task exists, for example after an error or a cancel has cleared
            // it.
            downloadTask.cancel(false);
        }
    }

    private void startDownload(String urlString, String path, String id, String appName, long pos) {
        URL url = null;
        try {
            // On a malformed url the user sees a toast and the method returns. No file is deleted
            // and the current task stays as it was.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            ToastUtils.showResultToast(this, getString(R.string.invalid_url));
            return;
        }

        // Clears any earlier file so the new task starts from an empty file at offset 0.
        deleteFileAtPath(path);

        // 创建下载任务
        DownloadInfo info = new DownloadInfo(url, path, id, appName);
        // Replaces any earlier task reference. From here on, downloadHandler and PackageReceiver
        // read info from this task.
        downloadTask = new DownloadTask(info, downloadHandler, pos);

        //调用队列下载
        DownloadManager.getInstance().enqueue(downloadTask);
    }

    /**
     * 删除指定路径的文件
     *
     * @param filePath
     */
    private void deleteFileAtPath(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // The boolean result of delete is ignored.
            file.delete();
        }
    }

    private class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // Acts only when the added package is this app, by comparing getSchemeSpecificPart
                // of the package: URI with getPackageName().
                if (intent.getData() != null && getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                    deleteDownloadedFile();
                    // Unregistering here and nulling the field stops onDestroy from unregistering
                    // again, and lets the next start command register a fresh receiver.
                    unregisterReceiver(this);
                    packageReceiver = null;
                }
            }
        }

        /**
         * 删除升级包
         */
        private void deleteDownloadedFile() {
            if (downloadTask == null) {
                return;
            }
            DownloadInfo info = downloadTask.getInfo();
            if (info == null) {
                return;
            }
            File file = info.getFile();
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 根据下载消息控制通知栏
     */
    private final DownloadHandler downloadHandler = new DownloadHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Layout set by DownloadHandler: [0] is the id, [1] is the payload.
            Object[] obj = (Object[]) msg.obj;
            String id = (String) obj[0];
            DownloadInfo info = null;
            if (downloadTask != null) {
                info = downloadTask.getInfo();
            }
            // With no current task, the notification is removed before the switch, whatever the
            // message code.
            if (info == null) {
                notificationHelper.cancelNotification(id);
            }

            switch (msg.what) {
                case MSG_SET_LENGTH: // 下载开始
                    if (info != null) {
                        // The total is stored before any progress arrives and later serves as the
                        // divisor for the percentage.
                        info.totalLength = (Long) obj[1];
                        LogUtil.debug("server", "MSG_SET_LENGTH :" + info.totalLength);
                        notificationHelper.updateProgress(100, 0, id, info.name);
                    }
                    break;
                case MSG_PROGRESS: // 下载进度
                    if (info != null && info.totalLength >= 0) {
                        long defautTotalLength = info.totalLength;
                        long progress = (Long) obj[1];
                        // Example: progress 2500 of a total of 10000 gives 2500/10000*100 = 25.0,
                        // shown as 25 of 100 on the bar.
                        float pro = (float) progress / defautTotalLength * 100.0F;
                        notificationHelper.updateProgress(100, (int) pro, id, info.name);
                    }
                    break;
                case MSG_SUCCESS: // 下载成功，准备install
                    installApk(info.getFile());
                    notificationHelper.cancelNotification(id);
                    break;
                case MSG_ERROR: // 下载失败
                    notificationHelper.cancelNotification(id);
                    // Clearing the task makes later messages find no info, and PackageReceiver
                    // then has nothing to delete.
                    downloadTask = null;

                    ToastUtils.showResultToast(DownloadService.this, "Error: " + obj[1]);
                    break;
                case MSG_CANCEL:   // 取消
                    notificationHelper.cancelNotification(id);

                    downloadTask = null;
                    ToastUtils.showResultToast(DownloadService.this, getString(R.string.update_cancel));
                    break;
                // showNotification builds the notification object. updateProgress does nothing
                // until it exists, so this message must come before progress for the bar to show.
                case MSG_INSTALL:
                    if (info != null) {
                        notificationHelper.showNotification(info.name, id);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    // 安装apk
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On Android 7.0 and later, a content URI from FileProvider replaces the file URI, and the
        // read grant lets the installer open it. The authority string must match a provider
        // declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Needed because a Service context has no task to start an activity into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(AppContextHolder.getInstance().getContext(), "com.quametra.fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service can only be started, not bound.
        return null;
    }
}
