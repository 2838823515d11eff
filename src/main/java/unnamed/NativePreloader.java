/*
 * Loads the native library named preload; loaded becomes true only after success, so a failed call
 * records its error text in loadError and a later call retries.
 */
package unnamed;

import android.util.Log;

public class NativePreloader {
    public static volatile boolean loaded = false;
    public static volatile String loadError = "";

    public synchronized static void loadPreloadLibrary() {
        try {
            if (!loaded) {
                System.loadLibrary("preload");
                loaded = true;
            }
        } catch (Throwable e) {
            loadError = e.toString();
            Log.e("VCPreload", "load so fail. " + loadError);
        }
    }
}
