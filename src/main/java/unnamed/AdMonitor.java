/*
 * Static logging hooks that write each load or show outcome for a position under one debug tag.
 * They keep no state between calls.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Logs the outcome of each position's loads and shows. */
public class AdMonitor {
    private static final String TAG = "ygsdk_AD_MONITOR";

    public static void onLoaded(String positionId, AdLoader loader) {
        // A null loader logs an empty suffix instead of loader info.
        YgLog.debug(TAG, positionId + " loaded " + (loader != null ? loader.getInfo() : ""));
    }

    public static void onLoadFailed(String positionId, String msg) {
        YgLog.debug(TAG, positionId + " load failed " + msg);
    }

    public static void onShowed(String positionId) {
        YgLog.debug(TAG, positionId + " showed");
    }

    public static void onShowFailed(String positionId, AdError3 error) {
        YgLog.debug(TAG, positionId + " show failed " + error);
    }
}
