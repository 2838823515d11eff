/*
 * Gives blocking access to FileDownloader's service: download status, bytes so far, total bytes
 * and foreground notification. Each public method calls FileDownloader directly when its service
 * is connected. Otherwise it wraps the call in a Task, binds the service with a ServiceWaiter, and
 * blocks until the waiter has run the task or a timeout passes. It then returns the value the task
 * stored. While the service is disconnected, these methods must not be called on the main thread.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class BlockingServiceCaller {

    /**
     * Runs its task once the service is bound, then wakes the thread waiting in runBlocking; done
     * is only read or written while this object's monitor is held.
     */
    public static class ServiceWaiter implements Runnable {
        private boolean done = false;
        private final Task task;
        public boolean isDone() {
            return done;
        }
        public ServiceWaiter(Task task) {
            this.task = task;
        }
        @Override
        public void run() {
            // runBlocking holds this monitor from before bindService until wait releases it, so
            // the task cannot finish and notify before the caller is waiting, and no wake-up is
            // lost.
            synchronized (this) {
                task.execute();
                done = true;
                notifyAll();
            }
        }
    }

    /**
     * Holds the waiter's monitor around bindService. If the waiter runs on this same thread, the
     * reentrant monitor lets it finish and isDone skips the wait; a run on another thread blocks
     * until wait releases the monitor.
     */
    private void runBlocking(final Task task) {
        ServiceWaiter runnable = new ServiceWaiter(task);
        synchronized (runnable) {
            FileDownloader.getImpl().bindService(runnable);
            if (!runnable.isDone()) {
                // Waiting on the main thread would block the connection callback that runs the
                // waiter, so the wait could only end by timeout.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the system is also  callbacks ServiceConnection#onServiceConnected method in the main thread.");
                }
                try {
                    // Waits at most 200000 ms (200 s). On timeout or interrupt it returns anyway,
                    // and the task's result keeps its default of 0.
                    runnable.wait(200000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the download status byte for id and path; if the bind times out the result is 0.
     */
    public byte getFileState(final int id,final String path) {
        if (FileDownloader.getImpl().isServiceConnected()) {
            return FileDownloader.getImpl().getStatus(id,path);
        }
        // Only checked while disconnected, where an existing file answers without binding the
        // service; when connected, the service's status is used even if the file exists.
        if (path != null && new File(path).exists()) {
            return -3;// 完成了
        }
        Task task = new Task() {
            private byte result;
            @Override
            public Object getValue() {
                return result;
            }
            @Override
            public void execute() {
                result = FileDownloader.getImpl().getStatus(id,path);
            }
        };
        runBlocking(task);
        return (byte)task.getValue();
    }

    /**
     * Starts FileDownloader's service in the foreground with this notification, binding it first
     * if needed.
     */
    public void showNotification(final int id, final Notification notification) {
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().startForeground(id, notification);
            return;
        }
        Task runnable = new Task() {
            @Override
            public void execute() {
                FileDownloader.getImpl().startForeground(id, notification);
            }
            @Override
            public Object getValue() {
                return null;
            }
        };
        runBlocking(runnable);
    }

    /**
     * Returns FileDownloader's getSoFar for id, or 0 if the bind times out.
     */
    public long getLongFromService(final int id) {
        if (FileDownloader.getImpl().isServiceConnected()) {
            return FileDownloader.getImpl().getSoFar(id);
        }
        Task task = new Task() {
            private long result;
            @Override
            public Object getValue() {
                return result;
            }
            @Override
            public void execute() {
                result = FileDownloader.getImpl().getSoFar(id);
            }
        };
        runBlocking(task);
        return (long)task.getValue();
    }

    /**
     * Returns FileDownloader's getTotal for id, or 0 if the bind times out.
     */
    public long getLongValue(final int id) {
        if (FileDownloader.getImpl().isServiceConnected()) {
            return FileDownloader.getImpl().getTotal(id);
        }
        Task task = new Task() {
            private long result;
            @Override
            public Object getValue() {
                return result;
            }
            @Override
            public void execute() {
                result = FileDownloader.getImpl().getTotal(id);
            }
        };
        runBlocking(task);
        return (long)task.getValue();
    }

    /**
     * A deferred service call: execute runs inside ServiceWaiter.run after binding, and the caller
     * reads getValue once runBlocking returns.
     */
    public interface Task {
        public Object getValue();
        public void execute();
    }
}
