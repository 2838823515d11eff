/*
 * Loads the networkpredictor native library once and stores any failure in loadError; because
 * loaded stays false after a failure, a later call tries again.
 */
package unnamed;

public class NetworkPredictorLoader {
    public static volatile boolean loaded = false;
    public static volatile String loadError = "";

    public static synchronized void loadLibrary() {
        try {
            if (!loaded) {
                System.loadLibrary("networkpredictor");
                loaded = true;
            }
        } catch (Throwable e) {
            loadError = e.toString();
        }
    }
}
