/*
 * Keeps one process-wide Listener in a static field, so code that reports shown, loaded, failed,
 * clicked and closed events reaches it without passing references around.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class CallbackHolder {
    private static Listener sListener;

    public static boolean hasListener() {
        return getListener() != null;
    }

    /**
     * Replaces any earlier listener, so only the last one set receives events.
     */
    public static void setListener(Listener sListener) {
        CallbackHolder.sListener = sListener;
    }

    /**
     * The static field keeps its listener reachable until this is called.
     */
    public static void clearListener() {
        CallbackHolder.sListener = null;
    }

    public static Listener getListener() {
        return sListener;
    }

    public interface Listener {
        void onShown(int index, boolean isFromCache, DownloadListener downloadListener);

        void onClose(BaseDownloadTask task);

        void onLoaded(BaseDownloadTask task);

        void onFailed(BaseDownloadTask task);

        void onClicked(BaseDownloadTask task);
    }
}
