package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** Logs the download of an app that a Pangle ad advertises. */
public class CsjDownloadListener implements TTAppDownloadListener {
    private static final String TAG = "ygsdk_CSJ_DOWNLOAD";

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        YgLog.debug(TAG, appName + " " + current + "/" + total);
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        YgLog.debug(TAG, appName + " paused");
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        YgLog.debug(TAG, appName + " failed");
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        YgLog.debug(TAG, appName + " finished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        YgLog.debug(TAG, appName + " installed");
    }
}
