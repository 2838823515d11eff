/*
 * Maps download callbacks onto a SparseItemPool of per-task NotificationProgress items, keyed by
 * task id. A paused task gets an item from the subclass factory. Pending, retrying and paused
 * events push the task's status, and progress events push its byte counts. Blocked, error and
 * removed events record the final status, take the item out of the pool and cancel it. Subclasses
 * supply createTaskListener and may override the two filter hooks to exclude tasks or keep removed
 * items uncancelled.
 */
package unnamed;

public abstract class BaseDownloadListener extends DownloadListener {
    private final SparseItemPool helper;

    public BaseDownloadListener(SparseItemPool helper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        this.helper = helper;
    }

    public SparseItemPool getHelper() {
        return helper;
    }

    /**
     * Id 0 means no task. Otherwise the running task is looked up in the shared DownloadTaskList
     * and its origin is registered.
     */
    public void addTaskItemById(int id) {
        if (id == 0) {
            return;
        }
        DownloadTask.RunningTask runningTask = DownloadTaskList.getInstance().get(id);
        if (runningTask != null) {
            addTaskItem(runningTask.getOrigin());
        }
    }

    public void addTaskItem(DownloadTask task) {
        if (isTaskIgnored(task)) {
            return;
        }
        // A null result from the subclass means nothing is added to the pool.
        NotificationProgress item = createTaskListener(task);
        if (item != null) {
            helper.addItem(item);
        }
    }


    @Override
    public void onPending(DownloadTask task) {
        super.onPending(task);
        updateTaskStatus(task);
    }

    public void updateTaskStatus(DownloadTask task) {
        if (isTaskIgnored(task)) {
            return;
        }
        helper.setItemState(task.getId(), task.getStatus());
    }

    @Override
    public void onProgress(DownloadTask task, int currentBytes, int totalBytes) {
        updateProgress(task, currentBytes, totalBytes);
    }

    public void updateProgress(DownloadTask task, int currentBytes, int totalBytes) {
        if (isTaskIgnored(task)) {
            return;
        }
        // Reports the task's small-file byte counters, not the int arguments passed in by the
        // callback.
        helper.updateItem(task.getId(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
    }

    @Override
    public void onRetry(DownloadTask task, Throwable ex, int retryingTimes, int retryCount) {
        super.onRetry(task, ex, retryingTimes, retryCount);
        updateTaskStatus(task);
    }

    @Override
    public void onBlocked(DownloadTask task, int currentBytes, int totalBytes) {
        handleTaskById(task);
    }


    @Override
    public void onPaused(DownloadTask task, int currentBytes, int totalBytes) {
        // Adding first means a paused task that had no item gets one before its status is written.
        addTaskItem(task);
        updateTaskStatus(task);
    }


    @Override
    public void onError(DownloadTask task, Throwable e) {
        handleTaskById(task);
    }


    @Override
    public void onRemoved(DownloadTask task) {
        handleTaskById(task);
    }

    @Override
    public void onCompleted(DownloadTask task) {
    }

    @Override
    public void onStarted(DownloadTask task) {
    }


    public void handleTaskById(DownloadTask task) {
        if (isTaskIgnored(task)) {
            return;
        }
        // The state is set while the item is still in the pool, and the removal afterwards hands
        // that same item back for cancelling.
        helper.setItemState(task.getId(), task.getStatus());
        NotificationProgress removedListener = helper.removeItem(task.getId());
        // The hook receives the removed item, which may be null; returning true leaves that item
        // uncancelled even though it is already out of the pool.
        if (shouldSkipListener(task, removedListener)) {
            return;
        }
        if (removedListener != null) {
            removedListener.cancel2();
        }
    }

    /**
     * By default every task is accepted; override to exclude tasks from all pool updates.
     */
    public boolean isTaskIgnored(DownloadTask task) {
        return false;
    }

    public boolean shouldSkipListener(DownloadTask task, NotificationProgress existingListener) {
        return false;
    }

    public abstract NotificationProgress createTaskListener(DownloadTask item);

}
