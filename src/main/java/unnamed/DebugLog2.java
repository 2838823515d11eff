/*
 * Writes debug messages to the Android log under one tag decoded once at class load. logIf writes
 * only when its flag is true.
 */
package unnamed;

import android.util.Log;

public class DebugLog2 {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void logIf(String s, boolean z) {
        if (z) {
            log(s);
        }
    }

    public static void log(String s) {
        Log.d(logTag, s);
    }

}
