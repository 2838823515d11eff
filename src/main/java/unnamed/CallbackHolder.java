package unnamed;

public class CallbackHolder {
    private static Listener sListener;

    public static boolean hasListener() {
        return getListener() != null;
    }

    public static void setListener(Listener sListener) {
        CallbackHolder.sListener = sListener;
    }

    public static void clearListener() {
        CallbackHolder.sListener = null;
    }

    public static Listener getListener() {
        return sListener;
    }

    public interface Listener {
        void onShown(int index, boolean isFromCache, DownloadListener downloadListener);

        void onClose(DownloadTask task);

        void onLoaded(DownloadTask task);

        void onFailed(DownloadTask task);

        void onClicked(DownloadTask task);
    }
}
