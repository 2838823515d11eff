/*
 * Serves the download service's IPC calls by passing each query and command on to a
 * DownloadTaskManager2 unchanged. The service lifecycle drives its registration: onStartCommand
 * hands this object to the download implementation through bindService, and onDestroy reports
 * onDisconnected to it. Foreground calls reach the service through a weak reference, so this
 * object does not keep the service alive. register and unregister keep no callbacks, so callers
 * learn progress only by polling the status and byte-count methods.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public class DownloadManagerApi extends FileDownloadIpc.IpcStub implements ServiceCallbacks {

    /**
     * Held weakly so the service can still be collected. Once the reference is empty, the
     * foreground methods do nothing.
     */
    private final WeakReference<FileDownloadService> serviceRef;
    /**
     * Handles every status, byte-count, start and pause request. This class adds no checks before
     * forwarding.
     */
    private final DownloadTaskManager2 taskManager;

    public DownloadManagerApi(WeakReference<FileDownloadService> weakReference,
                              DownloadTaskManager2 downloadTaskManager) {
        this.serviceRef = weakReference;
        this.taskManager = downloadTaskManager;
    }

    @Override
    public byte getStatus(int id) {
        return this.taskManager.getStatus(id);
    }

    @Override
    public boolean exists(String path, String fileName) {
        return this.taskManager.exists(path, fileName);
    }

    @Override
    public long getSoFarBytes(int id) {
        return this.taskManager.getSoFarBytes(id);
    }

    @Override
    public boolean isIdle() {
        return this.taskManager.isIdle();
    }

    /**
     * The callback is not stored, so nothing is pushed back through this object.
     */
    @Override
    public void register(FileDownloadCallback callback) {

    }

    @Override
    public void unregister(FileDownloadCallback callback) {

    }

    @Override
    public void startTask(String url,
                          String target,
                          boolean unknownLength,
                          int progressCallbackInterval,
                          int statusCallbackInterval,
                          int retryCount,
                          boolean allowResume,
                          FileDownloadHeader fileDownloadHeader,
                          boolean deleteOnComplete) {
        // All nine arguments are forwarded in the same order without change.
        this.taskManager.startTask(url, target, unknownLength, progressCallbackInterval, statusCallbackInterval, retryCount, allowResume, fileDownloadHeader, deleteOnComplete);
    }

    @Override
    public long getTotalBytes(int id) {
        return this.taskManager.getTotalBytes(id);
    }

    @Override
    public void unbindService() {
        this.taskManager.unbindService();
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        return this.taskManager.isTaskRunning(taskId);
    }

    @Override
    public boolean isTaskDone(int id) {
        return this.taskManager.isTaskDone(id);
    }

    @Override
    public void onDestroy() {
        FileDownloadManager.getDownloadImpl().onDisconnected();
    }

    /**
     * Each start command registers this object again with the download implementation. onDestroy
     * is the matching call that reports the disconnect.
     */
    @Override
    public void onStartCommand(Intent intent, int i, int i2) {
        FileDownloadManager.getDownloadImpl().bindService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients that bind through this callback get no binder.
        return null;
    }

    @Override
    public boolean pause(int i) {
        return this.taskManager.pause(i);
    }

    @Override
    public void pauseAllTasks() {
        this.taskManager.pauseAllTasks();
    }

    @Override
    public void startForeground(int i, Notification notification) {
        // Does nothing if no reference was given or the service has already been collected.
        if (this.serviceRef != null && this.serviceRef.get() != null) {
            this.serviceRef.get().startForeground(i, notification);
        }
    }

    @Override
    public void stopForeground(boolean z) {
        if (this.serviceRef != null && this.serviceRef.get() != null) {
            this.serviceRef.get().stopForeground(z);
        }
    }

    /**
     * Names the same two calls that onStartCommand and onDestroy make on the download
     * implementation.
     */
    public interface ImplCallback {
        void bindService(DownloadManagerApi downloadManagerApi);

        void onDisconnected();
    }
}
