/*
 * A lazily created, process-wide instance that writes only debug logs. Because getInstance is
 * synchronized, concurrent first calls still yield one instance.
 */
package unnamed;

import android.content.Context;

/** Logs the shows and completed videos of full-screen ads. */
public class AdPlayRecorder {
    private static AdPlayRecorder instance;

    public static synchronized AdPlayRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AdPlayRecorder();
        }
        return instance;
    }

    public void recordShow(String traceId) {
        YgLog.debug("ygsdk_AD_PLAY", "show " + traceId);
    }

    public void recordVideoComplete() {
        YgLog.debug("ygsdk_AD_PLAY", "video complete");
    }
}
