/*
 * Writes to the Android error log only when bit 6 of logMask is set; the default 112 (64+32+16)
 * has it set.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    public static int logMask = 112;

    public static void logError(String tag, String message) {
        if ((logMask >> 6 & 1) == 1) {
            Log.e("SpeedPredictorLog", String.format("", tag, message));
        }
    }
}
