/*
 * Base class for callbacks on a BaseDownloadTask's life cycle. Subclasses must handle start,
 * progress, pause, block, completion and failure. Pending, retry, warning and removal do nothing
 * by default, and breakpoint resume is reported as unsupported unless a subclass overrides it.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 下载监听器
 */
public abstract class DownloadListener {

    /**
     * 任务在队列中等待
     */
    public void onPending(BaseDownloadTask task) {
    }

    /**
     * 任务失败
     *
     * @param e         异常
     */
    public abstract void onFailed(BaseDownloadTask task, Throwable e);

    public void onRetry(BaseDownloadTask task, Throwable realCause, int retryingTimes, int currentRetryTimes) {
    }

    public void onWarning(BaseDownloadTask task, String msg, boolean success, int contentLength, int totalLength) { }

    /**
     * 任务暂停
     */
    public abstract void onPaused(BaseDownloadTask task, int currentOffset, int totalLength);

    /**
     * 任务进度回调
     */
    public abstract void onProgress(BaseDownloadTask task, int currentOffset, int totalLength);

    public abstract void onBlocked(BaseDownloadTask task, int currentOffset, int totalLength);

    /**
     * Declared to throw Throwable, so an override may throw any exception to its caller.
     */
    public void onRemoved(BaseDownloadTask task) throws Throwable {
    }

    /**
     * 任务下载完成
     */
    public abstract void onCompleted(BaseDownloadTask task);

    /**
     * 任务开始下载
     */
    public abstract void onStarted(BaseDownloadTask task);

    /**
     * 是否支持断点续传，默认返回 {@code false}
     */
    public boolean isBreakpointSupported() {
        return false;
    }

    public DownloadListener() {
    }

    /**
     * 优先级参数已不再使用
     */
    public DownloadListener(int priority) {
        // The priority is never stored; this constructor only reports a warning through
        // ErrorReporter.
        ErrorReporter.warn(
            this,
            "not handle priority any more"
        );
    }
}
