/*
 * Sets a preference flag the first time report runs, and logs activation only then.
 */
package unnamed;

/** Reports once per install that the SDK was activated. */
public class ActivationReporter {
    private static final String KEY = "ygsdk_activated";

    public void report() {
        android.content.SharedPreferences prefs = SceneAdSdk.getApplication().getSharedPreferences("ygsdk", android.content.Context.MODE_PRIVATE);
        // The flag is saved before logging, so later calls, in this process or a later one, find
        // it set and do nothing.
        if (!prefs.getBoolean(KEY, false)) {
            prefs.edit().putBoolean(KEY, true).apply();
            YgLog.info(AdExposureReporter.TAG, "activation");
        }
    }
}
