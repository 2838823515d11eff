/*
 * Stores download task state in memory and copies it to the database later. removeById schedules a
 * delayed message whose code is the task id. A dedicated handler thread then copies that task's
 * memory state to the database and adds the id to pendingIds. Each update writes to memory, and it
 * reaches the database only for ids in that list. Final states cancel a queued copy, wait through
 * park and unpark for a running one when needed, and then drop the id from the list.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadProperties;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class DownloadCacheSync implements DownloadDatabase {

    /**
     * Task ids double as message codes, so code 0 is kept for the wake-up message.
     */
    private static final int SYNC_WHAT = 0;

    // 已同步到数据库的任务 id
    private final List<Integer> pendingIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * The thread parked until the handler ends its current copy. The handler clears it after
     * unparking.
     */
    private volatile Thread waitingThread;
    /**
     * The id the handler is copying now, or 0 when it is idle.
     */
    private AtomicInteger currentId = new AtomicInteger();

    private Handler handler;
    private final DownloadMemoryCache memoryCache;
    private final DownloadDatabaseCache databaseCache;

    private final long syncDelayMillis;

    public static class DownloadCacheSyncFactory implements DownloadDispatch.TaskSourceProvider {

        @Override
        public DownloadDatabase provide() {
            return new DownloadCacheSync();
        }
    }

    public DownloadCacheSync() {
        this.memoryCache = new DownloadMemoryCache();
        databaseCache = new DownloadDatabaseCache();
        // A scheduled copy waits the library's minimum progress interval before it runs.
        syncDelayMillis = FileDownloadProperties.getImpl().downloadMinProgressTime;

        HandlerThread thread = new HandlerThread(
                ObfuscatedStrings.decodeString("RemitHandoverToDB")
        );
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SYNC_WHAT:
                        // 唤醒等待同步完成的线程
                        if (waitingThread != null) {
                            // This message is queued behind any running copy. Unparking here
                            // covers a waiter that registered after that copy's finally block had
                            // run.
                            LockSupport.unpark(waitingThread);
                            waitingThread = null;
                        }
                        break;
                    default:
                        // 将该任务的内存缓存写入数据库
                        currentId.set(msg.what);
                        try {
                            syncToDb(msg.what);
                            // The id is added only after a successful copy. The finally block
                            // still resets the marker and wakes a waiter if the copy throws.
                            pendingIds.add(msg.what);
                        } finally {
                            currentId.set(0);
                            if (waitingThread != null) {
                                LockSupport.unpark(waitingThread);
                                waitingThread = null;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void removeById(int id) {
        handler.sendEmptyMessageDelayed(id, syncDelayMillis);
    }

    private void syncToDb(int id) {
        if (ErrorReporter.enabled) {
            ErrorReporter.log(this, "sync cache to db %d", id);
        }

        // The memory model is written first. Then the task's database model list is cleared and
        // rebuilt from the memory list.
        databaseCache.update(memoryCache.find(id));
        final List<DownloadModel> modelList = memoryCache.findModels(id);
        databaseCache.clearData(id);

        for (DownloadModel model : modelList) {
            databaseCache.addListener(model);
        }
    }

    @Override
    public List<DownloadModel> findModels(int id) {
        return memoryCache.findModels(id);
    }

    @Override
    public DownloadModelList getModelList() {
        return databaseCache.combineModelList(memoryCache.models, memoryCache.modelIds);
    }

    @Override
    public void clear() {
        memoryCache.clear();
        databaseCache.clear();
    }

    @Override
    public void updateProgress(int id, int soFarBytes, long processFlyBytes) {
        memoryCache.updateProgress(id, soFarBytes, processFlyBytes);
        // Ids not in pendingIds skip the database; their state reaches it when the scheduled copy
        // runs.
        if (isNotPending(id)) {
            return;
        }

        databaseCache.updateProgress(id, soFarBytes, processFlyBytes);
    }

    private boolean isNotPending(int id) {
        return !pendingIds.contains(id);
    }

    @Override
    public void markPending(int id) {
        memoryCache.markPending(id);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.markPending(id);
    }

    @Override
    public boolean remove(int id) {
        databaseCache.remove(id);
        // Removes the task from both stores, but the result reflects only the memory cache.
        return memoryCache.remove(id);
    }

    @Override
    public void updateStatus(int id, int status) {
        memoryCache.updateStatus(id, status);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.updateStatus(id, status);
    }

    @Override
    public void updateError(int id, Throwable exception) {
        memoryCache.updateError(id, exception);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.updateError(id, exception);
    }

    @Override
    public void update(FileDownloadModel model) {
        memoryCache.update(model);
        if (isNotPending(model.getId())) {
            return;
        }

        databaseCache.update(model);
    }

    @Override
    public void insert(FileDownloadModel model) {
        memoryCache.insert(model);
        if (isNotPending(model.getId())) {
            return;
        }

        databaseCache.insert(model);
    }

    @Override
    public void clearData(int id) {
        memoryCache.clearData(id);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.clearData(id);
    }

    @Override
    public void updateSoFarBytes(int id, long soFarBytes) {
        memoryCache.updateSoFarBytes(id, soFarBytes);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.updateSoFarBytes(id, soFarBytes);
    }

    @Override
    public void updateTempFile(int id, long totalBytes, String tempFilePath, String eTag) {
        memoryCache.updateTempFile(id, totalBytes, tempFilePath, eTag);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.updateTempFile(id, totalBytes, tempFilePath, eTag);
    }

    @Override
    public void updateConnection(int id, String etag, long soFarBytes, long totalBytes, int connectionCount) {
        memoryCache.updateConnection(id, etag, soFarBytes, totalBytes, connectionCount);
        if (isNotPending(id)) {
            return;
        }

        databaseCache.updateConnection(id, etag, soFarBytes, totalBytes, connectionCount);
    }

    @Override
    public void updateTotalBytes(int id, long totalBytes) {
        memoryCache.updateTotalBytes(id, totalBytes);
        if (isNotPending(id)) {
            // Cancels a queued copy. If the handler is copying this id right now, the thread waits
            // for it and then writes the total. Otherwise the database is not written.
            handler.removeMessages(id);
            if (this.currentId.get() == id) {
                waitingThread = Thread.currentThread();
                handler.sendEmptyMessage(SYNC_WHAT);
                LockSupport.park();
                databaseCache.updateTotalBytes(id, totalBytes);
            }
        } else {
            databaseCache.updateTotalBytes(id, totalBytes);
        }
        // Once the id is dropped, later updates for this task stay in memory until another copy is
        // scheduled.
        pendingIds.remove(Integer.valueOf(id));
    }

    // 若该任务正在同步则等待同步完成，否则立即同步
    private void awaitSync(final int id) {
        handler.removeMessages(id);
        // SYNC_WHAT is sent after the waiter is set, so the handler wakes this thread even if the
        // copy ended just before.
        if (this.currentId.get() == id) {
            waitingThread = Thread.currentThread();
            handler.sendEmptyMessage(SYNC_WHAT);
            LockSupport.park();
        } else {
            // With no copy running, the copy runs on the caller's thread, since the queued one was
            // just cancelled.
            syncToDb(id);
        }
    }

    @Override
    public void updateFailed(int id, Throwable exception, long soFarBytes) {
        memoryCache.updateFailed(id, exception, soFarBytes);
        if (isNotPending(id)) {
            awaitSync(id);
        }

        // This write runs on both paths, so a task that was never copied still gets its final
        // state once awaitSync has copied it.
        databaseCache.updateFailed(id, exception, soFarBytes);
        pendingIds.remove(Integer.valueOf(id));
    }

    @Override
    public void updateDownloaded(int id, long totalBytes) {
        memoryCache.updateDownloaded(id, totalBytes);
        if (isNotPending(id)) {
            awaitSync(id);
        }

        databaseCache.updateDownloaded(id, totalBytes);
        pendingIds.remove(Integer.valueOf(id));
    }

    @Override
    public FileDownloadModel find(int id) {
        return memoryCache.find(id);
    }

    @Override
    public void addListener(DownloadModel model) {
        memoryCache.addListener(model);
        if (isNotPending(model.getId())) {
            return;
        }

        databaseCache.addListener(model);
    }
}
