/*
 * Wraps a result callback so that a fallback value is posted to the main thread after a delay
 * unless a result is passed to onResult first.
 */
package unnamed;

/**
 * 延迟数据包装，持有了一个延迟任务，因此最好是手动移除，否则引用生命周期为延迟时间
 */
public class DelayedResult<T>
        implements ResultCallback7<T> {
    private final ResultCallback7<T> delegate;
    private final Runnable postTask;
    /**
     * Runs only when the delayed fallback is delivered, not when onResult is called directly; it
     * must be set before the delay elapses or it is never run.
     */
    private Runnable finishCallback;

    public DelayedResult(ResultCallback7<T> delegate, int delayTime, T delayResult) {
        this.delegate = delegate;
        postTask = () -> deliver(delayResult);
        ThreadUtils3.postMainDelayed(postTask, delayTime);
    }

    private void deliver(T data) {
        onResult(data);
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onResult(T data) {
        // Cancels the pending fallback so that a direct result replaces it; on the delayed path
        // this removal does nothing.
        ThreadUtils3.removeMainCallbacks(postTask);
        if (delegate != null) {
            delegate.onResult(data);
        }
    }
}
