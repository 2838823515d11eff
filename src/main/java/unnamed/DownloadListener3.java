/*
 * Abstract download listener that makes subclasses implement finished, downloading and connected
 * callbacks, which take long byte counts. The int-based progress, pause, block, retry and warning
 * overrides do nothing, and the two detail hooks are empty too. Subclasses override only what they
 * need.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

public abstract class DownloadListener3 extends DownloadListener {
    public DownloadListener3() {

    }

    public DownloadListener3(int i) {
        super(i);
    }

    /**
     * Only this method and the next two are abstract, so a concrete subclass must implement
     * exactly these three.
     */
    public abstract void onFinished(BaseDownloadTask task, long completed, long total);

    public abstract void onDownloading(BaseDownloadTask task, long progress, long total);

    /**
     * The argument order here is total then completed, the reverse of onFinished and
     * onDownloading.
     */
    public abstract void onConnected(BaseDownloadTask task, long total, long completed);

    /**
     * Empty by default; unlike onWarning, it carries the retry count and response code as long
     * values.
     */
    public void onWarningDetail(BaseDownloadTask task, String msg, boolean retry, long retryCount,
                                long responseCode) {
    }

    public void onFailedDetail(BaseDownloadTask task, Throwable e, int temporary,
                               long durationMillis) {
    }

    @Override
    public void onPaused(BaseDownloadTask task, int blockIndex, int totalBlocks) {
    }

    @Override
    public void onBlocked(BaseDownloadTask task, int blockIndex, int totalBlocks) {
    }

    @Override
    public void onRetry(BaseDownloadTask task, Throwable e, int retryCount, int maxRetry) {
    }

    @Override
    public void onWarning(BaseDownloadTask task, String msg, boolean retry, int retryCount,
                          int responseCode) {
    }

    /**
     * Int-based progress is dropped here unless a subclass overrides this method.
     */
    @Override
    public void onProgress(BaseDownloadTask task, int progress, int total) {
    }
}
