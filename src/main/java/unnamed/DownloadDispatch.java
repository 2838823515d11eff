/*
 * Static checks run before a download task, each of which posts a message through the
 * MessageDispatcher2 singleton when it matches and returns true so the caller can stop. A match
 * means a reused stored model, an existing target file, or another task using the same URL. Each
 * check returns false when it does not apply. The class also holds one process-wide Context and
 * declares the callback interfaces that other download code implements.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

public class DownloadDispatch {
    /**
     * Stays null until setAppContext is called, so getAppContext returns null before then.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The reused message goes out only when saveModel reports true, and that same flag is
     * returned, so a failed save sends nothing.
     */
    public static boolean dispatchReusedTask(int taskId, FileDownloadModel model, DownloadStore store, boolean isResume) {
        boolean savedNew = store.saveModel(model);
        if (savedNew) {
            MessageDispatcher2.getInstance()
                    .dispatch(TaskMessageFactory.createReused(taskId, model.getSoFar(), model.getTotal(), isResume));
        }
        return savedNew;
    }

    public static boolean dispatchIfFileExists(int taskId, String targetPath, boolean overwrite, boolean isResume) {
        // With overwrite set, the check is skipped and returns false even if the file is there,
        // letting the download replace it.
        if (overwrite) {
            return false;
        }
        // A null path counts as "no file" and returns false.
        if (targetPath != null) {
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                MessageDispatcher2.getInstance()
                        .dispatch(TaskMessageFactory.createFileExists(taskId, targetFile, isResume));
                return true;
            }
        }
        return false;
    }

    public static boolean dispatchPathConflict(int taskId, long downloadedBytes, String url, String tempPath, DownloadStore store) {
        // Both the temp path and the URL are needed, and a null for either skips the lookup.
        if (tempPath != null && url != null) {
            // findId receives this task's id as well as the URL, and 0 is treated as "no other
            // task found".
            int conflictId = store.findId(url, taskId);
            if (conflictId != 0) {
                // The exception carries the other task's id, not this task's, together with the
                // URL and the temp path.
                PathConflictException exception = new PathConflictException(conflictId, url, tempPath);
                MessageDispatcher2.getInstance()
                        .dispatch(TaskMessageFactory.createPathConflict(taskId, downloadedBytes, exception));
                return true;
            }
        }
        return false;
    }

    public interface ConflictResolver {
        int resolveById(int taskId, String tempPath, String targetPath, boolean canIgnore);

        int resolveByPath(String tempPath, String targetPath, boolean canIgnore);
    }

    public interface TaskSourceProvider {
        DownloadDatabase provide();
    }

    public interface ConflictHandler {
        int handle(int taskId, String tempPath, String targetPath, long flushTimeoutMillis);
    }

    public interface FileTarget {
        boolean isReady();

        FileSink create(File file) throws IOException;
    }

    public interface ResourceOpener {
        ResourceStream open(String url) throws IOException;
    }
}
