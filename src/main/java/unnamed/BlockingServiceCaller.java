package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

public class BlockingServiceCaller {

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
            synchronized (this) {
                task.execute();
                done = true;
                notifyAll();
            }
        }
    }

    private void runBlocking(final Task task) {
        ServiceWaiter runnable = new ServiceWaiter(task);
        synchronized (runnable) {
            ServiceHolder.getInstance().bindService(runnable);
            if (!runnable.isDone()) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the system is also  callbacks ServiceConnection#onServiceConnected method in the main thread.");
                }
                try {
                    runnable.wait(200000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public byte getFileState(final int id,final String path) {
        if (ServiceHolder.getInstance().isConnected()) {
            return ServiceHolder.getInstance().getFileState(id,path);
        }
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
                result = ServiceHolder.getInstance().getFileState(id,path);
            }
        };
        runBlocking(task);
        return (byte)task.getValue();
    }

    public void showNotification(final int id, final Notification notification) {
        if (ServiceHolder.getInstance().isConnected()) {
            ServiceHolder.getInstance().showNotification(id, notification);
            return;
        }
        Task runnable = new Task() {
            @Override
            public void execute() {
                ServiceHolder.getInstance().showNotification(id, notification);
            }
            @Override
            public Object getValue() {
                return null;
            }
        };
        runBlocking(runnable);
    }

    public long getLongFromService(final int id) {
        if (ServiceHolder.getInstance().isConnected()) {
            return ServiceHolder.getInstance().getLongFromService(id);
        }
        Task task = new Task() {
            private long result;
            @Override
            public Object getValue() {
                return result;
            }
            @Override
            public void execute() {
                result = ServiceHolder.getInstance().getLongFromService(id);
            }
        };
        runBlocking(task);
        return (long)task.getValue();
    }

    public long getLongValue(final int id) {
        if (ServiceHolder.getInstance().isConnected()) {
            return ServiceHolder.getInstance().getLongValue(id);
        }
        Task task = new Task() {
            private long result;
            @Override
            public Object getValue() {
                return result;
            }
            @Override
            public void execute() {
                result = ServiceHolder.getInstance().getLongValue(id);
            }
        };
        runBlocking(task);
        return (long)task.getValue();
    }

    public interface Task {
        public Object getValue();
        public void execute();
    }
}
