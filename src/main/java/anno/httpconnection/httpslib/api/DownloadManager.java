package anno.httpconnection.httpslib.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列: runs the queued downloads one after another on a background thread.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Queues the download; it starts when the ones queued before it have ended.
     */
    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
