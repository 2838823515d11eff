package unnamed;

public abstract class DownloadListener3 extends DownloadListener {
    public DownloadListener3() {

    }

    public DownloadListener3(int i) {
        super(i);
    }

    public abstract void onFinished(DownloadTask task, long completed, long total);

    public abstract void onDownloading(DownloadTask task, long progress, long total);

    public abstract void onConnected(DownloadTask task, long total, long completed);

    public void onWarningDetail(DownloadTask task, String msg, boolean retry, long retryCount,
                                long responseCode) {
    }

    public void onFailedDetail(DownloadTask task, Throwable e, int temporary,
                               long durationMillis) {
    }

    @Override
    public void onPaused(DownloadTask task, int blockIndex, int totalBlocks) {
    }

    @Override
    public void onBlocked(DownloadTask task, int blockIndex, int totalBlocks) {
    }

    @Override
    public void onRetry(DownloadTask task, Throwable e, int retryCount, int maxRetry) {
    }

    @Override
    public void onWarning(DownloadTask task, String msg, boolean retry, int retryCount,
                          int responseCode) {
    }

    @Override
    public void onProgress(DownloadTask task, int progress, int total) {
    }
}
