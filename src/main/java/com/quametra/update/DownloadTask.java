package com.quametra.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务: fetches the info's URL over HTTP into its file, from byte pos on, and tells the handler
 * the total length, the progress and how the download ended.
 */
public class DownloadTask implements Runnable {
    private final DownloadInfo info;
    private final DownloadHandler handler;
    private final long pos;
    private volatile boolean cancelled = false;

    public DownloadTask(DownloadInfo info, DownloadHandler handler, long pos) {
        this.info = info;
        this.handler = handler;
        this.pos = pos;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    /**
     * Stops the download at its next block; a read in progress is not interrupted.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    @Override
    public void run() {
        // shows the download notification
        handler.sendInstall(info.id);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) info.url.openConnection();
            if (pos > 0) {
                connection.setRequestProperty("Range", "bytes=" + pos + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                handler.sendError("HTTP " + code, info.id);
                return;
            }
            int length = connection.getContentLength();
            // a 200 answer carries the whole body, so the file is written again from its start
            long start = code == HttpURLConnection.HTTP_PARTIAL ? pos : 0;
            long total = length < 0 ? -1 : start + length;
            handler.sendLength(total, info.id);

            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(info.getFile(), start > 0)) {
                byte[] buffer = new byte[8192];
                long done = start;
                long percent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        handler.sendCancel(info.id);
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // one message a percent, so the notification is not redrawn for every block
                    if (total > 0 && done * 100 / total != percent) {
                        percent = done * 100 / total;
                        handler.sendProgress(done, info.id);
                    }
                }
            }
            handler.sendSuccess(info.id);
        } catch (IOException e) {
            handler.sendError(e.toString(), info.id);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 下载信息: the address, the file path, the app's id and name, and the total length once the
     * server gave it (-1 before).
     */
    public static class DownloadInfo {
        final URL url;
        final String path;
        final String id;
        final String name;
        long totalLength = -1;

        public DownloadInfo(URL url, String path, String id, String name) {
            this.url = url;
            this.path = path;
            this.id = id;
            this.name = name;
        }

        public File getFile() {
            return new File(path);
        }
    }
}
